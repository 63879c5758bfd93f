/*
 * Shows a two-column grid of images fetched from a remote media endpoint and opens a slider
 * activity when one is tapped. onCreateView builds the grid around a shared list and calls
 * getImages, which checks connectivity and sends a GET request with fixed parameters. The request
 * object calls back onHttpGetResponse, which parses the JSON with Gson, replaces and shuffles the
 * list, and notifies the adapter. The adapter holds the same list instance, so it sees each
 * replacement without being rebuilt. The progress bar stays visible from view creation until the
 * response callback or a failed connectivity check hides it.
 */
package com.ralledor.artgallery.tattoo.painting.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.ralledor.artgallery.tattoo.painting.ImagesSliderActivity;
import com.ralledor.artgallery.tattoo.painting.PhotosActivity;
import com.ralledor.artgallery.tattoo.painting.R;
import com.ralledor.artgallery.tattoo.painting.httprequest.GetRequestPhotoFragment;
import com.ralledor.artgallery.tattoo.painting.models.Images;
import com.ralledor.artgallery.tattoo.painting.models.Response;
import com.ralledor.artgallery.tattoo.painting.utility.Connectivity;
import com.ralledor.artgallery.tattoo.painting.views.JumpingBeans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing the callback interface lets the request object hand its parsed JSON and the
 * requested URL back to this fragment.
 */
public class PhotosFragment extends Fragment implements GetRequestPhotoFragment.HttpGetResponsable {

    private static final String TAG =  "PhotosFragment";

    GridView gvDpImage;
    LinearLayout lnrmain;
    GvDpImageListAdapter gvDpImageListAdapter;
    private ProgressBar pb_loader;

    /**
     * One list is shared by reference with the adapter and passed to the slider. It is cleared and
     * refilled in place and never reassigned, so every holder sees its current contents.
     */
    private List<Images> listImages = new ArrayList<>();

    /**
     * Read from the "intent" argument in onCreate and handed to the adapter.
     */
    private String intent = "";

    /**
     * getImages shows the loader only while this is 1.
     */
    private int count = 1;
    String url = "appsmedia/admin/db_fun";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps listImages and intent across configuration changes.
        // onCreateView still clears the list and fetches again.
        setRetainInstance(true);
        // getArguments() must return a Bundle here, so the fragment has to be created with
        // arguments carrying the "intent" key.
        intent = getArguments().getString("intent");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images_photos, container, false);

        lnrmain=(LinearLayout)view.findViewById(R.id.lnrmain);
        gvDpImage=(GridView) view.findViewById(R.id.gvDpImage);
        gvDpImage.setVisibility(View.VISIBLE);
        pb_loader = (ProgressBar) view.findViewById(R.id.pb_loader);
        pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);


        gvDpImage.setNumColumns(2);
        // Clearing before binding means a recreated view starts empty and waits for the new
        // response instead of showing the retained list.
        listImages.clear();
        gvDpImageListAdapter = new GvDpImageListAdapter(getContext(),listImages,intent);
        gvDpImage.setAdapter(gvDpImageListAdapter);
        gvDpImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // position indexes listImages in its current shuffled order. This matches the grid
                // because the adapter reads the same list.
                Intent intent = new Intent(getContext(), ImagesSliderActivity.class);
                intent.putExtra("position",position);
                // The cast holds because the field is an ArrayList. The whole list goes to the
                // slider so it can page onward from the tapped image.
                intent.putExtra("list", (Serializable) listImages);
                startActivity(intent);
            }

        });
        getImages();
        return view;
    }

    public void getImages() {
        // Without a connection no request is sent and the loader is hidden, leaving the grid
        // empty.
        if (Connectivity.isConnected(PhotosActivity.mainActivity)) {
            if(count == 1){
                pb_loader.setVisibility(View.VISIBLE);
            }
            // The request gets this fragment as its callback target, so the result arrives in
            // onHttpGetResponse.
            GetRequestPhotoFragment getRequestWall = new GetRequestPhotoFragment(this);
            RequestParams params = new RequestParams();
            params.put("task", "getMedias");
            params.put("appid", "12");
            params.put("catid", "79");
            params.put("type", "image");
            // onHttpGetResponse compares against this same concatenated URL, so both places must
            // build it identically.
            getRequestWall.sendRequest("http://media-api.example/" + url, params);
        } else {
            pb_loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        try{
            // Responses for any other URL are ignored, though the finally block still hides the
            // loader.
            if(httpurl.equals("http://media-api.example/" + url)){

                Response response = new Gson().fromJson(jsonObject.toString(), Response.class);
                // A null response or a missing or empty final list keeps the images already shown
                // instead of clearing the grid.
                if(response!=null && response.getFinal()!=null && response.getFinal().size()>0){
                    listImages.clear();
                    listImages.addAll(response.getFinal());
                    // Shuffling gives a different order on each load. The click handler relies on
                    // the shuffle happening on this same list object.
                    Collections.shuffle(listImages);
                    gvDpImageListAdapter.notifyDataSetChanged();
                }


            }
        }catch (Exception ex){
            // Parse errors are only printed. The finally block hides the loader whether parsing
            // succeeded, failed, or the URL did not match.
            ex.printStackTrace();
        } finally {
            pb_loader.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is static, so it holds no reference to the fragment. It keeps the list it was
     * given by reference, so the fragment's edits followed by notifyDataSetChanged update the
     * grid.
     */
    public static class GvDpImageListAdapter extends BaseAdapter {
        private List<Images> listImages;
        private LayoutInflater mLayoutInflater;
        private Context context;
        private String intent;

        public GvDpImageListAdapter(Context c, List<Images> listimages,String intent) {
            context = c;
            listImages = listimages;
            this.intent = intent;
            mLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listImages.size();
        }

        @Override
        public Object getItem(int i) {
            return listImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an item's id changes whenever the list is
            // shuffled.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            // Each call inflates a new row rather than reusing the passed view, so every row
            // starts with its loading dots and spinner visible.
            View v = mLayoutInflater.inflate(R.layout.listitem_images, viewGroup, false);
            RelativeLayout rlwall = (RelativeLayout) v.findViewById(R.id.rlwall);
            rlwall.setVisibility(View.VISIBLE);
            final AppCompatImageView ivDpimage = (AppCompatImageView)v.findViewById(R.id.ivDpimage);
            // Width fills the grid column and height comes from the dp200 dimension, so all cells
            // share one height whatever the image shape.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelOffset(R.dimen.dp200));
            ivDpimage.setLayoutParams(layoutParams);

            final TextView txtjumpingdots = (TextView) v.findViewById(R.id.txtjumpingdots);
            // The animated dots show while the image loads and are stopped in either Glide
            // callback.
            final JumpingBeans jumpingBeans = JumpingBeans.with(txtjumpingdots).appendJumpingDots().build();

            final ProgressBar progressBar=(ProgressBar)v.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            Log.e(TAG, "getView: "+listImages.get(i).getScreenshot());
            // override(210, 210) has Glide decode the image at that size rather than at full
            // source size. The listener only tidies the loading indicators.
            Glide.with(context).load(listImages.get(i).getScreenshot()).apply(new RequestOptions().override(210, 210)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    // Both callbacks stop the dots and hide the spinner. Returning false lets
                    // Glide continue with its default handling of the image or the error.
                    jumpingBeans.stopJumping();
                    txtjumpingdots.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    jumpingBeans.stopJumping();
                    txtjumpingdots.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivDpimage);



            return v;
        }
    }
}
