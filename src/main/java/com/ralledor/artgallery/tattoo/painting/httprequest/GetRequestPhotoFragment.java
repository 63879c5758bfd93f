/*
 * Subclass of GetRequest that only narrows the listener type; sending and the callbacks are
 * inherited unchanged.
 */
package com.ralledor.artgallery.tattoo.painting.httprequest;

/**
 * The same request as GetRequest, for the photo fragment's own listener type.
 */
public class GetRequestPhotoFragment extends GetRequest {

    /**
     * Extends the base interface, so its implementers can be passed wherever GetRequest's listener
     * is expected.
     */
    public interface HttpGetResponsable extends GetRequest.HttpGetResponsable {
    }

    public GetRequestPhotoFragment(HttpGetResponsable httpGetResponsable) {
        super(httpGetResponsable);
    }
}
