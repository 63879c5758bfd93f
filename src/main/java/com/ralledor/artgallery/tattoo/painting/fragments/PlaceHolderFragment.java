/*
 * Shows one full image in the slider along with share, save and set-wallpaper buttons.
 * onCreateView reads the image URL and position from the arguments and loads the image with Glide.
 * When the load succeeds or fails, it hides the spinner and reveals share and save. Each button
 * forwards the position to the host slider activity, which acts on that image.
 */
package com.ralledor.artgallery.tattoo.painting.fragments;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralledor.artgallery.tattoo.painting.ImagesSliderActivity;
import com.ralledor.artgallery.tattoo.painting.R;

/**
 * Lint is suppressed for the constructor that takes the slider activity. The no-argument one is
 * for the system, which recreates the fragment in the same activity after a rotation or restore.
 */
@SuppressLint("ValidFragment")
public class PlaceHolderFragment extends Fragment {

    private static final String TAG = "PlaceholderFragment";

    /**
     * The one-argument constructor sets this, but onCreateView reassigns it from getActivity().
     * Instances the system builds through the empty constructor therefore get it too.
     */
    private ImagesSliderActivity imagesSliderActivity;

    public PlaceHolderFragment(ImagesSliderActivity imagesSliderActivity){
        this.imagesSliderActivity = imagesSliderActivity;
    }

    /**
     * The activity stays null until onCreateView fills it.
     */
    public PlaceHolderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is an ImagesSliderActivity. Any other host throws
        // ClassCastException.
        imagesSliderActivity = (ImagesSliderActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
        // getArguments() must return a Bundle holding the "url" and "position" keys.
        String url = getArguments().getString("url");
        // position is final because the click listeners below capture it and pass it back to the
        // activity.
        final int position = getArguments().getInt("position");
        final AppCompatImageView ivimgview = (AppCompatImageView) rootView.findViewById(R.id.imageview);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        final CardView abtnshare = (CardView) rootView.findViewById(R.id.abtnshare);
        final CardView abtnsave = (CardView) rootView.findViewById(R.id.abtnsave);
        final CardView abtnsetwallpaper = (CardView) rootView.findViewById(R.id.abtnsetwallpaper);


        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        Glide.with(imagesSliderActivity).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Failure and success do the same thing: the spinner is hidden, share and save
                // appear, and set-wallpaper stays GONE. The buttons therefore show even when the
                // image did not load. Returning false keeps Glide's default handling.
                progressBar.setVisibility(View.GONE);
                abtnshare.setVisibility(View.VISIBLE);
                abtnsave.setVisibility(View.VISIBLE);
                abtnsetwallpaper.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                abtnshare.setVisibility(View.VISIBLE);
                abtnsave.setVisibility(View.VISIBLE);
                abtnsetwallpaper.setVisibility(View.GONE);
                return false;
            }
        }).into(ivimgview);

        // Each button passes this page's position to the activity, which uses it to decide which
        // image to share, save or set as wallpaper.
        abtnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagesSliderActivity.setShare(position);
            }
        });

        abtnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagesSliderActivity.setSave(position);
            }
        });

        abtnsetwallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagesSliderActivity.setWall(position);
            }
        });

        // The returned view holds the image and its buttons. The Glide request fills the image
        // later, asynchronously.
        return rootView;
    }
}
