/*
 * Shows the app's home screen: a menu of actions that open other screens, share or rate the app,
 * or book an appointment through a messaging link, above a shuffled list of video entries that
 * GetRequest loads as JSON. onCreate builds the request path from string resources, attaches the
 * inner adapter to listCategory and calls getImages, whose GetRequest answers through
 * onHttpGetResponse. That callback parses the reply with Gson and fills listCategory with videos.
 * It puts a plain Object placeholder at each tenth position for a banner ad, adds a Boolean footer
 * and notifies the adapter, which shares the same list and picks each row's view type from its
 * position alone. The back key is intercepted to show an exit dialog, and the booking and exit
 * dialogs share the alertDialog field.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.ralledor.artgallery.tattoo.painting.httprequest.GetRequest;
import com.ralledor.artgallery.tattoo.painting.models.Data;
import com.ralledor.artgallery.tattoo.painting.models.VideoDetail;
import com.ralledor.artgallery.tattoo.painting.utility.Connectivity;
import com.ralledor.artgallery.tattoo.painting.utility.MarshMallowPermission;
import com.ralledor.artgallery.tattoo.painting.utility.ShareUtility;
import com.ralledor.artgallery.tattoo.painting.views.CustomTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * One activity is the callback target for three things: clicks on the menu views, permission
 * results, and HTTP GET responses from GetRequest.
 */
public class SplashActivity extends BaseActivity implements MarshMallowPermission.MarshPermissionable, View.OnClickListener, GetRequest.HttpGetResponsable {
    private static final String TAG = "SplashActivity";
    /**
     * Path pieces kept as statics; onCreate joins them into filepath, then downpath, then dirpath,
     * so they hold usable values only after onCreate has run.
     */
    public static String filedata, directname = "More_Apps", filepath, dbname, downpath, fpath;
    public static String data;
    public static int photocount;
    public static int vidcount;
    public static int maxphotocount = 5;
    public static int maxvidcount = 3;
    public static final String ACCOUNT_TITLE = "HD Wallpaper Collection";
    static String dirpath;
    /**
     * Holds whichever dialog was created last, booking or exit; the buttons in both dialogs
     * dismiss through this field rather than through their own dialog.
     */
    AlertDialog alertDialog;
    private RecyclerView rvCategoryList;
    /**
     * Mixed-type list shared with the adapter: VideoDetail items, plain Object placeholders at
     * multiples of 10 for banner ads, and one Boolean footer at the end whose value picks a
     * spinner or a dot in the footer row.
     */
    private List<Object> listCategory = new ArrayList<>();
    /**
     * Collects every video from every non-empty response in arrival order, with no placeholders,
     * footer or shuffling.
     */
    private List<VideoDetail> listCategoryOriginal = new ArrayList<>();
    /**
     * A count of 0 marks the first page: getImages then shows the loader and onHttpGetResponse
     * replaces the list instead of appending. listsize is the index where the next round of ad
     * placeholders starts.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, count = 0, listsize = 0;
    private boolean loading = true;
    private ProgressBar pb_loader;
    private SongsRecyclerListAdapter songsRecyclerListAdapter;
    private RelativeLayout rlviewerror;
    ImageView iv_offer;
    TextView tv_dp, tv_moreapp, tv_rate, tv_share, tv_bookappo, tv_location, tv_video;
    /**
     * Target of both the booking message and the phone call intent.
     */
    String number = "+15550100123";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Loads the screen's fixed banner ad once, at creation.
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tv_video = (TextView) findViewById(R.id.tv_video);
        iv_offer  = (ImageView) findViewById(R.id.iv_offer);
        tv_dp = (TextView) findViewById(R.id.tv_dp);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_moreapp = (TextView) findViewById(R.id.tv_moreapp);
        tv_bookappo = (TextView) findViewById(R.id.tv_bookappo);
        tv_location = (TextView) findViewById(R.id.tv_location);


        // Base of the request path, read from a string resource and kept in the static data field.
        data = getString(R.string.path);
        tv_video.setOnClickListener(this);
        tv_dp.setOnClickListener(this);
        tv_rate.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_moreapp.setOnClickListener(this);
        tv_bookappo.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        fpath = getString(R.string.fpath);
        rvCategoryList = (RecyclerView) findViewById(R.id.list);
        pb_loader = (ProgressBar) findViewById(R.id.pb_loader);
        rlviewerror = (RelativeLayout) findViewById(R.id.rlerrorview);
        // The error overlay stays hidden until a failed connectivity check or an empty result
        // shows it.
        rlviewerror.setVisibility(View.GONE);

        dbname = "logosfactory.";
        filedata = getString(R.string.filedata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCategoryList.setLayoutManager(linearLayoutManager);
        // The adapter keeps the same listCategory reference, so later changes to the list appear
        // after notifyDataSetChanged without passing the data in again.
        songsRecyclerListAdapter = new SongsRecyclerListAdapter(this, listCategory);
        rvCategoryList.setAdapter(songsRecyclerListAdapter);
        rvCategoryList.setNestedScrollingEnabled(false);
        filepath = data + dbname;
        // Tints the loader's spinner with the primary color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        pb_loader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(SplashActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        pb_loader.setVisibility(View.VISIBLE);
        listCategory.clear();
        downpath = filepath + filedata;
        // dirpath must be complete before getImages runs, because onHttpGetResponse compares the
        // callback URL to it with equals; any other URL goes to the error branch.
        dirpath = downpath + "divy/" + directname + "/";

        getImages();


    }

    /**
     * Starts one fetch of the video list when the device is online; the result arrives later in
     * onHttpGetResponse.
     */
    public void getImages() {
        if (Connectivity.isConnected(this)) {
            // The full-screen loader only shows for the first page; later pages use the footer row
            // instead.
            if (count == 0) {
                pb_loader.setVisibility(View.VISIBLE);
            }
            RequestParams param = new RequestParams();
               // GetRequest gets this activity as its response callback and sends empty params;
               // the reply comes back through onHttpGetResponse together with the requested URL.
               GetRequest getRequest = new GetRequest(this);
            getRequest.sendRequest(dirpath, param);
        } else {
            // Offline means no request at all; the error overlay appears only if nothing is listed
            // yet, and the loader is hidden either way.
            showErrorLayout();
            pb_loader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-connection message and a retry button, but only while the list is empty, so
     * items already shown stay visible.
     */
    private void showErrorLayout() {
        if (listCategory.size() == 0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatButton btn_retry = (AppCompatButton) findViewById(R.id.btnretry);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.txtmessage);
            btn_retry.setVisibility(View.VISIBLE);
            appCompatTextView.setVisibility(View.VISIBLE);
            appCompatTextView.setText(getString(R.string.err_nointernet));
            // Retry hides the overlay and resets count to 0, so the loader shows and the next
            // response replaces the list, then fetches again. Each call sets a fresh listener over
            // the old one.
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlviewerror.setVisibility(View.GONE);
                    count = 0;
                    getImages();
                }
            });
        }
     }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick: ");
        // Dispatches on the id of the menu view tapped; each of these views was given this
        // listener in onCreate.
        switch (v.getId()) {

            case R.id.tv_video:

                Intent videointent = new Intent(getApplicationContext(), VideoSongsListActivity.class);
                 startActivity(videointent);

                break;
            case R.id.tv_dp:
                Intent dpintent = new Intent(getApplicationContext(), PhotosActivity.class);
                startActivity(dpintent);
                break;
            case R.id.tv_rate:
                // The ShareUtility helpers are given this activity as their context.
                new ShareUtility().RateUsMethod(this);
                break;
            case R.id.tv_share:
                new ShareUtility().Share(this);
                break;
            case R.id.tv_moreapp:
                new ShareUtility().MoreApp(this);
                break;
            case R.id.tv_location:
                Intent locationintent = new Intent(this, MapsActivity.class);
                startActivity(locationintent);
                break;
            case R.id.tv_bookappo:
                // The booking dialog's width comes from the window's visible frame: the inflated
                // view gets at least 90% of it, so 1080 px visible gives 972 px after the int
                // cast.
                Rect displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

                AlertDialog.Builder BookBuilder = new AlertDialog.Builder(SplashActivity.this, R.style.YourDialogStyle);
                LayoutInflater BookInflater = LayoutInflater.from(this);
                View view = BookInflater.inflate(R.layout.dialog_datetime, null);
                view.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
                BookBuilder.setView(view);

                final EditText et_date = (EditText) view.findViewById(R.id.et_date);
                final EditText et_time = (EditText) view.findViewById(R.id.et_time);
                final Button btn_date = (Button) view.findViewById(R.id.btn_date);
                final Button btn_time = (Button) view.findViewById(R.id.btn_time);
                final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                final Button btn_book = (Button) view.findViewById(R.id.btn_book);


                // The booking dialog loads its own banner ad each time it is opened.
                AdView mAdView = (AdView) view.findViewById(R.id.book_ad_view);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                // The date picker opens on today's date.
                btn_date.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        // mYear, mMonth and mDay only seed the picker; the chosen date goes
                        // straight into et_date.
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);

                        DatePickerDialog datePickerDialog = new DatePickerDialog(SplashActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // Calendar months start at 0, so 1 is added: monthOfYear 0
                                        // with day 5 and year Y is written as "5-1-Y".
                                        et_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                btn_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Calendar c = Calendar.getInstance();
                        int currentHour = c.get(Calendar.HOUR_OF_DAY);
                        int currentMinute = c.get(Calendar.MINUTE);

                        // The false argument asks for a 12-hour picker, seeded with the current
                        // hour and minute.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(SplashActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String time;
                                // The suffix is AM only for hourOfDay 0 to 11; the hour keeps its
                                // 24-hour value and the minute is not padded, so 14 and 5 are
                                // written as "14:5 PM".
                                if (hourOfDay >= 0 && hourOfDay < 12) {
                                    time = "AM";
                                } else {
                                    time = "PM";
                                }
                                et_time.setText(hourOfDay + ":" + minute + " " + time);
                            }
                        }, currentHour, currentMinute, false);
                        timePickerDialog.setTitle("Select Time");
                        timePickerDialog.show();
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses through the shared field, which at this point holds the
                        // booking dialog assigned below.
                        alertDialog.dismiss();
                    }
                });

                btn_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first, so it closes whether or not the message
                        // app opens.
                        alertDialog.dismiss();
                        PackageManager packageManager = getPackageManager();
                        Intent i = new Intent(Intent.ACTION_VIEW);

                        try {
                            // The message holds the date and time text as typed or picked, is
                            // URL-encoded as UTF-8 and is appended with the number to a send link;
                            // empty fields just leave blank values in the text.
                            String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode("Book Your Appointment on\n- Date : " + et_date.getText().toString() + "\n" + "- Time : " + et_time.getText().toString() + "\n" + "Thanks for online Booking Appointment\n" + "We will respond as soon to you", "UTF-8");
                            // Tying the intent to one package and checking resolveActivity means
                            // nothing starts, and nothing is thrown, when that app is not
                            // installed; any other exception is only printed.
                            i.setPackage("com.whatsapp");
                            i.setData(Uri.parse(url));
                            if (i.resolveActivity(packageManager) != null) {
                                startActivity(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The field is assigned before show, so the Cancel and Book listeners above can
                // reach this dialog.
                alertDialog = BookBuilder.create();
                alertDialog.show();

                break;
        }
    }

    /**
     * Opens the store details page for the given package id; if no app handles it, the raw
     * argument itself is parsed as a URI and opened.
     */
    public void moreAppsUrl(String strAccountName) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + strAccountName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(strAccountName)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and replaced by the exit dialog; every other key gets
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds and shows the exit dialog with the same 90% width rule as the booking dialog, plus
     * its own banner ad.
     */
    private void showExitDialog() {
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_exit_layout, null);
        view.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        builder.setView(view);
        View viewexit = view.findViewById(R.id.dialog_exit);
        // The exit section in the layout is made visible explicitly before the dialog is shown.
        viewexit.setVisibility(View.VISIBLE);
        AppCompatTextView txtrate = (AppCompatTextView) view.findViewById(R.id.txtrate);
        AppCompatTextView txtexit = (AppCompatTextView) view.findViewById(R.id.txtexit);

        AdView adView = (AdView) view.findViewById(R.id.ad_view_exit);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        txtexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // finishAffinity closes this activity and every activity below it in the task with
                // the same affinity, so the app leaves rather than going back.
                ActivityCompat.finishAffinity(SplashActivity.this);
            }
        });

        txtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        // Replaces any earlier booking dialog in the shared field, so later dismiss calls reach
        // this exit dialog.
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onPermissionResult(boolean granted, boolean mayAskAgain, int request, String permission) {

        // Only request code 3 is handled here; results for other codes are ignored.
        if (request == 3) {
            if (granted) {

                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + number));
                    // ACTION_CALL needs CALL_PHONE, so the permission is checked again right
                    // before launch and the method returns silently if it is not held.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                        return;
                    startActivity(callIntent);
                } catch (ActivityNotFoundException e) {
                    // Shows a toast with the error text when no app can place the call.
                    Toast.makeText(getApplicationContext(), "Error in your phone call" + e.getMessage(), Toast.LENGTH_LONG).show();

                }

            } else if (mayAskAgain) {
                // A denial leads to the settings dialog only when mayAskAgain is true; otherwise
                // nothing happens.
                showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));
            }
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, final String httpurl) {
        Log.e(TAG, "onHttpPostResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");

        try {
            // Only a reply for dirpath is read as the list; any other URL switches the footer to
            // its dot and shows a generic error toast.
            if (httpurl.equals(dirpath)) {

                // Gson maps the whole reply into Data; a parse failure or a null jsonObject throws
                // into the catch, and the finally block still hides the loader.
                Data data = new Gson().fromJson(jsonObject.toString(), Data.class);
                if (data.getVideoDetail() != null && data.getVideoDetail().size() > 0) {
                    Log.e(TAG, "onHttpGetResponse offer: "+data.getOfferImage());
                    // The offer image is reloaded into iv_offer with every non-empty response.
                    Glide.with(SplashActivity.this).load(data.getOfferImage()).into(iv_offer);
                 // The first page replaces and shuffles the list; the shuffle comes before the
                 // footer and placeholders are added, so those keep their fixed positions.
                 if (count == 0) {
                        listCategory.clear();
                        listCategory.addAll(data.getVideoDetail());
                        Collections.shuffle(listCategory);

                    } else {
                        // A later page first drops the old footer in the last slot, so only one
                        // Boolean ever stays at the end after the new footer is added.
                        if (listCategory.size() > 0)
                            listCategory.remove(listCategory.size() - 1);
                        listCategory.addAll(data.getVideoDetail());

                    }

                    loading = true;
                    listCategoryOriginal.addAll(data.getVideoDetail());

                    // The new footer starts as false, which shows the dot; the placeholders below
                    // are then inserted ahead of it.
                    listCategory.add(false);
                    /**
                     for AD placement
                     */
                    // The loop bound grows with each insertion and stops before the footer, so
                    // every multiple of 10 that a video is pushed onto gets a placeholder.
                    // Example: 20 videos plus the footer make 21 entries, and placeholders go in
                    // at 0, 10 and 20, leaving 24 entries.
                    for (int i = listsize; i < listCategory.size() - 1; i += SongsRecyclerListAdapter.AD_BREAKER_COUNTER) {
                         listCategory.add(i, new Object());
                    }

                    // Sets where the next round of placeholders starts: with 24 entries, listsize
                    // is 23, not a multiple of 10, so it steps down to 20 and adds 10 to get 30. A
                    // value already divisible by 10, such as 20, is kept. The inner loop bound
                    // only caps the number of steps.
                    listsize = listCategory.size() - 1;
                    if (listsize % SongsRecyclerListAdapter.AD_BREAKER_COUNTER != 0) {
                        for (int i = 1; i < listCategory.size(); i++) {
                            listsize = listsize - 1;
                            if (listsize % SongsRecyclerListAdapter.AD_BREAKER_COUNTER == 0) {
                                listsize += SongsRecyclerListAdapter.AD_BREAKER_COUNTER;
                                break;
                            }

                        }
                    }

                    // A full refresh is used because insertions are spread through the list rather
                    // than only added at the end.
                    songsRecyclerListAdapter.notifyDataSetChanged();
                }else{
                    // An empty video list switches the footer to its dot, marking that no more
                    // items are coming.
                    setLastRecord(false);
                }

            }else{
                setLastRecord(false);
                Toast.makeText(SplashActivity.this, getString(R.string.err_somethingwentwrong), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the loader never stays on.
            pb_loader.setVisibility(View.GONE);
        }

        // Runs after any outcome, even an exception: an empty list then shows the no-videos
        // message.
        showEmptyLayout();
    }


    /**
     * Uses the txtnodownloads view, separate from the no-connection message and retry button, and
     * does nothing while the list has entries.
     */
    private void showEmptyLayout() {
        if (listCategory.size() == 0) {
            rlviewerror.setVisibility(View.VISIBLE);
            AppCompatTextView txtnodownloads = (AppCompatTextView) findViewById(R.id.txtnodownloads);
            txtnodownloads.setVisibility(View.VISIBLE);
            txtnodownloads.setText(getString(R.string.err_novideostatus));
        }
    }

    /**
     * Rewrites the footer only when the last entry is a Boolean, so an empty list or one ending in
     * another type is left alone; true shows the spinner, false the dot.
     */
    private void setLastRecord(boolean isLoading) {
        if (listCategory.size() > 0) {
            Object object = listCategory.get(listCategory.size() - 1);
            if (object instanceof Boolean) {
                listCategory.set(listCategory.size() - 1, isLoading);
                songsRecyclerListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over the shared mixed list; the view type comes from the position, not from the
     * element's class, so onHttpGetResponse must keep the footer last and placeholders at
     * multiples of AD_BREAKER_COUNTER.
     */
    public class SongsRecyclerListAdapter extends RecyclerView.Adapter<SongsRecyclerListAdapter.ViewHolder> {
        private static final String TAG = "EventsListRecyclerViewA";
        private static final int VIEW_TYPE_NATIVE_AD = 1;
        private static final int VIEW_TYPE_NORMAL = 0;
        private static final int VIEW_TYPE_PROGRESS = 2;
        /**
         * The activity uses this constant to insert placeholders, so changing it moves both the
         * inserted entries and the positions shown as ads.
         */
        private static final int AD_BREAKER_COUNTER = 10;
        private final List<Object> mValues;
        private Context context;

        public SongsRecyclerListAdapter(Context context, List<Object> items) {
            mValues = items;
            this.context = context;
        }


        /**
         * All three types inflate the same row layout; only the holder subclass changes, deciding
         * which child views are found and later shown.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            View view;
            switch (viewType) {
                case VIEW_TYPE_NATIVE_AD:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs_splash, parent, false);
                    viewHolder = new NativeAdExpressViewHolder(view);
                    break;

                case VIEW_TYPE_PROGRESS:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs_splash, parent, false);
                    viewHolder = new ProgressViewHolder(view);
                    break;

                case VIEW_TYPE_NORMAL:
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_songs_splash, parent, false);
                    viewHolder = new ViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {

            // The footer test comes before the multiple-of-10 test, so a footer at index 10 or 20
            // still shows as progress. With 24 entries, positions 0, 10 and 20 are ads and 23 is
            // the footer.
            if (mValues.size() == 0)
                return VIEW_TYPE_NORMAL;
            else {
                if (position == mValues.size() - 1)
                    return VIEW_TYPE_PROGRESS;
                else if (position % AD_BREAKER_COUNTER == 0) {
                    return VIEW_TYPE_NATIVE_AD;
                } else {
                    return VIEW_TYPE_NORMAL;
                }
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {

                case VIEW_TYPE_NATIVE_AD:
                    final NativeAdExpressViewHolder ad_holder = (NativeAdExpressViewHolder) holder;
                    // A new AdRequest is built on each bind, so a recycled ad row loads its banner
                    // again.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    ad_holder.bannerAd.setVisibility(View.VISIBLE);
                    ad_holder.bannerAd.loadAd(adRequest);
                    break;
                case VIEW_TYPE_PROGRESS:
                    ProgressViewHolder progress_holder = (ProgressViewHolder) holder;
                    progress_holder.rl_progressloader.setVisibility(View.VISIBLE);
                    progress_holder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    // The unboxing cast requires the footer entry to be a Boolean.
                    if ((boolean) mValues.get(position)) {
                        progress_holder.progressBar.setVisibility(View.VISIBLE);
                        progress_holder.txtdot.setVisibility(View.GONE);
                    } else {
                        progress_holder.progressBar.setVisibility(View.GONE);
                        progress_holder.txtdot.setVisibility(View.VISIBLE);
                    }
                    break;
                case VIEW_TYPE_NORMAL:
                default:
                    holder.cv_videosong.setVisibility(View.VISIBLE);

                    // The cast relies on the view type rule: every entry that is not the footer
                    // and not at a multiple of 10 must be a VideoDetail.
                    VideoDetail videoDetail = (VideoDetail) mValues.get(position);
                    holder.customTextView.setText(videoDetail.getTitle());
                    holder.customTextView.setVisibility(View.VISIBLE);

                    // getUrl() is used as a video id on the public thumbnail host, with 0.jpg as
                    // the image name.
                    String img_url= "http://img.youtube.com/vi/" + videoDetail.getUrl() + "/0.jpg" ;

                    holder.iv_videothumbnail.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(img_url)
                            .into(holder.iv_videothumbnail);



                    // At click time the entry at the bound position is read again from
                    // listCategory, and the player starts only if it is a VideoDetail, with its id
                    // in the "video_id" extra.
                    holder.mview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Object object = listCategory.get(position);
                            if (object instanceof VideoDetail) {
                                VideoDetail clickedVideo = (VideoDetail) object;
                                Intent intent = new Intent(SplashActivity.this, VideoViewActivity.class);
                                intent.putExtra("video_id", clickedVideo.getUrl());
                                startActivity(intent);
                            }
                        }
                    });
            }
        }


        @Override
        public int getItemCount() {
            // The count includes the ad placeholders and the footer, not only videos.
            return mValues.size();
        }


        /**
         * Base holder that finds the card, title and thumbnail; every row type inflates the same
         * layout, so these lookups apply to all of them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View mview;

            public CardView cv_videosong;
            public CustomTextView customTextView;
            public AppCompatImageView iv_videothumbnail;

            public ViewHolder(View view) {
                super(view);
                mview = view;
                iv_videothumbnail = (AppCompatImageView) itemView.findViewById(R.id.iv_videothumbnail);
                customTextView = (CustomTextView) itemView.findViewById(R.id.txtappname);
                cv_videosong = (CardView) itemView.findViewById(R.id.cv_videosong);
             }

            @Override
            public String toString() {
                return super.toString();
            }
        }

        /**
         * Extends ViewHolder, so it also holds the card fields, and adds the spinner, the dot text
         * and their container; its own itemView field refers to the same view as the base one.
         */
        public class ProgressViewHolder extends SongsRecyclerListAdapter.ViewHolder {
            public ProgressBar progressBar;
            public View itemView;
            public RelativeLayout rl_progressloader;
            public AppCompatTextView txtdot;

            public ProgressViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.progressBar = (ProgressBar) itemView.findViewById(R.id.pbloader);
                this.txtdot = (AppCompatTextView) itemView.findViewById(R.id.txtdot);
                this.rl_progressloader = (RelativeLayout) itemView.findViewById(R.id.rl_progressloader);

            }
        }

        /**
         * Adds the row's banner view, which onBindViewHolder shows and loads with a fresh request
         * on each bind.
         */
        public class NativeAdExpressViewHolder extends ViewHolder {
            public AdView bannerAd;

            public NativeAdExpressViewHolder(View view) {
                super(view);
                bannerAd = (AdView) view.findViewById(R.id.adBannerItem);
            }
        }

    }
}
