/*
 * Shows one video's details screen: it plays the video, lists related videos, downloads the file
 * through DownloadService and shares it to a chosen app, often after an interstitial ad. Control
 * starts in onCreate, which reads the video from the launching intent, sets up the player, fetches
 * related videos and registers downloadReceiver for progress broadcasts. Download and share
 * actions either run directly or wait for an ad callback, and then go through downloadVideo,
 * sendVideoToPackage or shareOnWhatsApp. Download state lives in downloadedFile,
 * downloadedFileNames and isDownloaded. onResume rebuilds these from the download folder, and the
 * receiver updates them when a download completes or is canceled. Every downloaded file is named
 * title + "_" + id + ".mp4", and each download and share check compares against that name.
 */
package com.dorraro.oreo.videodetails;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdView;
import com.dorraro.oreo.PrivacyPolicyActivity;
import com.dorraro.oreo.R;
import com.dorraro.oreo.SplashActivity;
import com.dorraro.oreo.TheVideoStatusApp;
import com.dorraro.oreo.category.MainActivity;
import com.dorraro.oreo.utils.Loader;
import com.dorraro.oreo.videodetails.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import me.toptas.fancyshowcase.FancyShowCaseView;

import unnamed.ActionSheet;
import unnamed.AdEventListener;
import unnamed.AdProvider;
import unnamed.AdRequestData;
import unnamed.BannerSizes;
import unnamed.BaseActivity;
import unnamed.BasicResponse;
import unnamed.DialogButton;
import unnamed.FullScreenAd;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.RelatedVideosRequest;
import unnamed.ReportRequest;
import unnamed.RewardData;
import unnamed.RewardedAdUnit;
import unnamed.RewardedVideoCallbacks;
import unnamed.SheetItemListener;
import unnamed.SheetMenu;
import unnamed.ShowCaseQueue;
import unnamed.ShowCaseShape;
import unnamed.VideoDatabase;
import unnamed.VideoListResponse;
import unnamed.VideoViewRequest;

public class VideoDetailsActivity extends BaseActivity implements RewardedVideoCallbacks {

    /**
     * Accelerometer listener from the player library. onResume registers it and onPause
     * unregisters it, so it only receives sensor events while the screen is in the foreground.
     */
    public JZVideoPlayer.JZAutoFullscreenListener orientationListener;
    public JZVideoPlayerStandard videoPlayer;
    /**
     * The adapter is built on this exact list instance. showRelatedVideos clears and refills it in
     * place, so reassigning the field would leave the adapter showing a stale list.
     */
    public ArrayList<VideoListResponse.Video> relatedVideos;
    public RelatedVideoAdapter relatedAdapter;
    /**
     * Starts as an empty Video and is then replaced from the "pass_video_data" or
     * "noti_video_data" extra. onNewIntent can swap it while the activity stays alive, so handlers
     * must read it at call time rather than cache it.
     */
    public VideoListResponse.Video currentVideo;
    public Intent downloadIntent;
    /**
     * Mirrors the "rateus" preference. Once the rate dialog's positive button stores true, the
     * counter check in onCreate never offers the dialog again.
     */
    public boolean rated = false;
    /**
     * downloadDirectory is a folder named after the app string resource under the external storage
     * root. savedVideoFile is only built so the completed download can be handed to the media
     * scanner.
     */
    public File downloadDirectory, savedVideoFile;
    /**
     * Expected path of the current video's file. It is null when not yet known, and set to new
     * File("", "") after a cancel, whose empty name shareToPackage reads as nothing downloaded
     * yet.
     */
    public File downloadedFile;
    /**
     * Plain file names found in downloadDirectory. onResume rebuilds this list from disk and the
     * receiver appends to it when a download completes. Its entries are compared against
     * downloadedFile.getName().
     */
    public List<String> downloadedFileNames;
    public Typeface typeface;
    /**
     * Decides what the download icon does: false starts a download and true opens the existing
     * file. Only onResume, the receiver's Complete branch and onNewIntent change it.
     */
    public boolean isDownloaded;
    /**
     * openCounter counts onCreate calls for the rate prompt. adShowCounter starts at 1 and the
     * receiver moves it to 2 and back to 1, so the share after a completed download runs on every
     * completion.
     */
    public int openCounter, adShowCounter = 1;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public SensorManager sensorManager;
    public VideoDatabase videoDatabase;
    /**
     * The package that the last tapped share action targets, or "" for a plain download.
     * onRequestPermissionsResult passes it to downloadVideo, so a download started after a
     * permission prompt keeps its intended target.
     */
    public String targetPackage;
    /**
     * Interstitial ad wrapper. Its unit id is assigned the first time an ad is needed, and each
     * later request only reloads it.
     */
    public FullScreenAd adHelper;
    public RewardedAdUnit rewardedVideoAd;
    public AdRequestData adRequest;
    @BindView(R.id.aDetails_ivDownloadVideoDetails)
    public ImageView mADetailsIvDownloadVideoDetails;
    @BindView(R.id.aDetails_ivShareWhatsapp)
    public ImageView mADetailsIvShareWhatsapp;
    @BindView(R.id.aDetails_llDownloadView)
    public LinearLayout mADetailsLlDownloadView;
    @BindView(R.id.aDetails_llMainView)
    public RelativeLayout mADetailsLlMainView;
    @BindView(R.id.aDetails_llMenuView)
    public LinearLayout mADetailsLlMenuView;
    @BindView(R.id.aDetails_llProgress)
    public LinearLayout mADetailsLlProgress;
    @BindView(R.id.aDetails_llScrollContainer)
    public LinearLayout mADetailsLlScrollContainer;
    @BindView(R.id.aDetails_rvRelatedList)
    public RecyclerView mADetailsRvRelatedList;
    @BindView(R.id.aDetails_ScrollContainer)
    public ScrollView mADetailsScrollContainer;
    @BindView(R.id.aDetails_txtCategoryAndViewCountDetails)
    public TextView mADetailsTxtCategoryAndViewCountDetails;
    @BindView(R.id.aDetails_txtDownloadingTextDetails)
    public TextView mADetailsTxtDownloadingTextDetails;
    @BindView(R.id.aDetails_txtVideoTitleDetails)
    public TextView mADetailsTxtVideoTitleDetails;
    @BindView(R.id.btnErrorRetry)
    public Button mBtnErrorRetry;
    @BindView(R.id.layoutShare)
    public LinearLayout mLayoutShare;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.progressBarDownloadNumber)
    public NumberProgressBar mProgressBarDownloadNumber;
    @BindView(R.id.progressBarRelated)
    public ProgressBar mProgressBarRelated;
    /**
     * Listens on the "message_progress" local broadcast from the download service. Each broadcast
     * carries a video id, a title, a status and progress extras, and it updates only the screen
     * whose current video matches.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // getIntExtra returns the default 0 when "v_id" is missing, so broadcasts without an
            // id or a title are dropped before any view is touched.
            if (intent.getIntExtra("v_id", 0) == 0 || intent.getStringExtra("v_title") == null)
                return;
            // Both the title and the id must match the shown video. For example, progress for id 7
            // arriving while the screen shows id 9 with the same title is ignored.
            if (currentVideo != null &&
                    currentVideo.getTitle().equals(intent.getStringExtra("v_title"))) {
                // Check id same.
                if (currentVideo.getId() == intent.getIntExtra("v_id", 0)) {
                    if (intent.getAction() != null && intent.getAction().equals("message_progress")) {
                        // "Complete" and "Canceled" are final states. Any other status counts as a
                        // progress update that carries "download" (a percentage) and "filesize".
                        if (intent.getStringExtra("status").equals("Complete")) {
                            // On completion the progress row is swapped back for the action row,
                            // and the icon switches to the completed image so the next tap opens
                            // the file instead of downloading.
                            mADetailsLlProgress.setVisibility(View.GONE);
                            mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                            mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_complete);
                            isDownloaded = true;
                            // Rebuilds the folder path here instead of trusting the field, so the
                            // scanned file always sits under the app-named folder on external
                            // storage.
                            downloadDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

                            // From KitKat on, the finished file is scanned directly and a scan
                            // request for the folder is also broadcast. Older versions instead
                            // broadcast ACTION_MEDIA_MOUNTED on the folder to trigger a full
                            // rescan.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                savedVideoFile = new File(downloadDirectory, intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                                new FileMediaScanner(getApplicationContext(), savedVideoFile);
                                sendBroadcast(
                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name)))
                                );
                            } else {
                                sendBroadcast(
                                        new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name)))
                                );
                            }

                            // Records the new file name so the share handlers can match
                            // downloadedFile against it without waiting for onResume. If the list
                            // is missing, a new one is created first.
                            if (getDownloadedFileNames() != null) {
                                getDownloadedFileNames().add(intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                            } else {
                                setDownloadedFileNames(new ArrayList<>());
                                getDownloadedFileNames().add(intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                            }

                            if (currentVideo != null) {
                                // The download is recorded in the local database only when
                                // category and title are present, and isDownloadSaved keeps the
                                // same id, category and title from being stored twice.
                                if (!isNullOrEmpty(currentVideo.getCategory()) &&
                                        !isNullOrEmpty(currentVideo.getTitle())) {
                                    if (!videoDatabase.isDownloadSaved(String.valueOf(currentVideo.getId()), currentVideo.getCategory(), currentVideo.getTitle()))
                                        videoDatabase.saveDownload(currentVideo);
                                }
                            }
                            // A non-empty "Application" extra means the download was started by a
                            // share action. adShowCounter goes from 1 to 2, matches, resets to 1,
                            // and the share to that package continues.
                            if (!isNullOrEmpty(intent.getStringExtra("Application"))) {
                                if (++adShowCounter == 2) {
                                    adShowCounter = 1;
                                    shareToPackage(intent.getStringExtra("Application"));
                                }
                            }
                        } else if (intent.getStringExtra("status").equals("Canceled")) {
                            // After a cancel, downloadedFile gets an empty name, so shareToPackage
                            // treats the video as not downloaded and starts a fresh download on
                            // the next share.
                            setDownloadedFile(new File("", ""));
                            mADetailsLlProgress.setVisibility(View.GONE);
                            mADetailsLlDownloadView.setVisibility(View.VISIBLE);

                            mProgressBarDownloadNumber.setProgress(0);
                        } else {
                            // Keeps the progress row visible and shows the latest percentage and
                            // size text, for example "Downloading 4.2 MB" when "filesize" is "4.2
                            // MB".
                            mADetailsLlProgress.setVisibility(View.VISIBLE);
                            mADetailsLlDownloadView.setVisibility(View.GONE);

                            mProgressBarDownloadNumber.setProgress(intent.getIntExtra("download", 0));

                            mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading), intent.getStringExtra("filesize")));
                        }
                    }
                }
            }
        }
    };
    private List getDownloadedFileNames() {
        return downloadedFileNames;
    }
    /**
     * Setter that also returns the stored list, so it can be chained.
     */
    private List setDownloadedFileNames(List downloadedFileNames) {
        this.downloadedFileNames = downloadedFileNames;
        return downloadedFileNames;
    }
    private File getDownloadedFile() {
        return downloadedFile;
    }
    private File setDownloadedFile(File downloadedFile) {
        this.downloadedFile = downloadedFile;
        return downloadedFile;
    }
    private SharedPreferences.Editor getPreferencesEditor() {
        return preferencesEditor;
    }
    private FullScreenAd getAdHelper() {
        return adHelper;
    }
    /**
     * Downloads the video for packageName ("" for a plain download), showing an interstitial first
     * when a unit id is configured. If the ad id is empty, it downloads at once.
     */
    public final void showAdThenDownload(final String packageName) {
        if (!SplashActivity.interstitialAdUnitId.equals("")) {
            // setAdUnitId is called only while the helper has no unit id. Later calls skip it and
            // only reload and replace the listener.
            if (adHelper.getAdUnitId() == null) {
                adHelper.setAdUnitId(SplashActivity.interstitialAdUnitId);
                adHelper.loadAd(adRequest);
                adHelper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        // Both closing the ad and failing to load it lead to the download, so a
                        // missing ad never blocks the user's request.
                        downloadVideo(packageName);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        downloadVideo(packageName);
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as loading finishes. isLoaded is checked again
                        // because the callback alone does not prove the ad is ready.
                        if (getAdHelper().isLoaded())
                            getAdHelper().show();
                    }
                });
            } else {
                adHelper.loadAd(adRequest);
                adHelper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        downloadVideo(packageName);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        downloadVideo(packageName);
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (getAdHelper().isLoaded())
                            getAdHelper().show();
                    }
                });
            }
        } else
            downloadVideo(packageName);
    }
    /**
     * Only installs the listener. Callers must call loadAd themselves (the share handler does this
     * just before), and the share runs when the ad closes or fails to load.
     */
    public final void showAdThenShareFile() {
        adHelper.setAdListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                // Reads downloadedFile when the callback fires, so it must still be non-null then.
                // The share handler only calls this after matching the file name.
                shareOnWhatsApp(getDownloadedFile().getAbsolutePath());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                shareOnWhatsApp(getDownloadedFile().getAbsolutePath());
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                if (getAdHelper().isLoaded())
                    getAdHelper().show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The views are bound before showFeatureGuide focuses on them, the
        // preferences are read before the guide and rate checks, and the receiver is registered
        // before checking whether a download is already running.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.background_dark));
        }
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);

        downloadIntent = new Intent(this, DownloadService.class);
        videoDatabase = new VideoDatabase(this);
        typeface = Typeface.createFromAsset(getAssets(), "quicksand.otf");

        analytics.setCurrentScreen(this, getResources().getString(R.string.video_details), null);

        // Installs an empty VM policy, which turns off any VM-level StrictMode checks inherited by
        // the process, including those on exposing file URIs to other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        adHelper = new FullScreenAd(this);

        preferences = getPreferences(MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // The counter grows by one on every onCreate and is saved at once. For example, 9 becomes
        // 10, which offers the rate dialog and resets the stored counter to 0, so the next prompt
        // comes ten openings later.
        rated = preferences.getBoolean("rateus", false);
        openCounter = preferences.getInt("counter", 0);

        openCounter += 1;
        preferencesEditor.putInt("counter", openCounter);
        preferencesEditor.apply();
        if (!rated && openCounter == 10) {
            preferencesEditor.putInt("counter", 0);
            openCounter = 0;
            preferencesEditor.apply();
            MaterialDialog.Builder rateDialogBuilder = new MaterialDialog.Builder(this);
            rateDialogBuilder.customView(R.layout.dialog_rateus, true);
            rateDialogBuilder.autoDismiss(false);
            rateDialogBuilder.positiveText("RATE");
            rateDialogBuilder.negativeText("LATER");
            MaterialDialog rate_dialog = rateDialogBuilder.build();
            if (rate_dialog != null && !rate_dialog.isShowing())
                rate_dialog.show();
            rateDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(//Called when user clicked on positive button.
                        @NonNull MaterialDialog dialog, @NonNull DialogButton which) {
                    // Agreeing to rate stores "rateus" as true so the dialog is never offered
                    // again, then opens the store listing for this package.
                    getPreferencesEditor().putBoolean("rateus", true);
                    getPreferencesEditor().apply();
                    dialog.cancel();
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        // If no app handles the store URI, the same listing opens as a web page
                        // instead.
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });

            rateDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(//Called when user clicked on Negative button.
                        @NonNull MaterialDialog dialog, @NonNull DialogButton which) {
                    dialog.cancel();
                }
            });
        }
        // Runs once per install, gated by the "guide" preference, and needs both the preferences
        // and the bound views that are ready above.
        showFeatureGuide();

        // Created before onResume, which clears and refills it on every resume.
        downloadedFileNames = new ArrayList<>();
        currentVideo = new VideoListResponse.Video();
        // The related-list extra wins over the notification extra. With neither, currentVideo
        // stays an empty Video, and its null fields flow into the title text and URLs below.
        if (getIntent().getSerializableExtra("pass_video_data") != null)
            currentVideo = (VideoListResponse.Video) getIntent().getSerializableExtra("pass_video_data");
        else if (getIntent().getSerializableExtra("noti_video_data") != null)
            currentVideo = (VideoListResponse.Video) getIntent().getSerializableExtra("noti_video_data");
        downloadDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

        // The folder is created only when it neither exists nor is a directory. mkdir does not
        // create parents, so the storage root must already exist.
        if (!downloadDirectory.exists()) if (!downloadDirectory.isDirectory()) downloadDirectory.mkdir();
        mADetailsRvRelatedList.scrollToPosition(0);
        adRequest = new AdRequestData.Builder().build();
        videoPlayer = findViewById(R.id.videoplayer);

        // The views text puts the raw views string in front of " views", for example "41 views".
        mADetailsTxtVideoTitleDetails.setText(currentVideo.getTitle());
        mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", currentVideo.getViews()));
        // The stream URL is a fixed base plus the video's relative path. downloadVideo builds the
        // same string as its download-map key, so the two must stay identical.
        videoPlayer.setUp("https://media-host.example/Video%20Status/public/" + currentVideo.getVideoPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        loadImage(this, videoPlayer.thumbImageView, "https://media-host.example/Video%20Status/public/" + currentVideo.getThumbnailPath(), R.drawable.image_placeholder, R.drawable.image_placeholder);
        // Static hook, so player events on this screen reach PlayerActionListener, which tracks
        // view counts and the keep-screen-on flag.
        JZVideoPlayer.setJzUserAction(new PlayerActionListener());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationListener = new JZVideoPlayer.JZAutoFullscreenListener();

        // Registered before the isDownloading check, so a download that was already running for
        // this video keeps updating the progress row that is made visible here.
        registerDownloadReceiver();
        if (DownloadService.isDownloading(String.valueOf(currentVideo.getId())))
            mADetailsLlProgress.setVisibility(View.VISIBLE);

        relatedVideos = new ArrayList<>();
        // The request is asynchronous. Its callback runs after onCreate has built relatedAdapter
        // below, so showRelatedVideos always finds the adapter set.
        fetchRelatedVideos(new RelatedVideosRequest(currentVideo.getId()));

        // Related video adapter and item click.
        relatedAdapter = new RelatedVideoAdapter(this, relatedVideos);
        // Tapping a related video opens a new details screen when online, passing the tapped video
        // as "pass_video_data".
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent i = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                    i.putExtra("pass_video_data", relatedVideos.get(position));
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // This screen finishes before the new one starts, so related-video taps
                    // replace the current details screen rather than stacking another one on it.
                    finish();
                    startActivity(i);
                } else {
                    showError(getString(R.string.no_internet_connection));
                }
            }
        }));
        // Releasing player which view hidden by Recycler view.
        mADetailsRvRelatedList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row scrolls out of view and its player is the one currently playing, all
                // videos are released. Fullscreen playback is left alone, because its window is
                // not tied to the row.
                JZVideoPlayer player = view.findViewById(R.id.videoplayer);
                if (player == null) return;
                if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer playing = JZVideoPlayerManager.getCurrentJzvd();
                    if (playing == null || playing.currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN)
                        return;
                    JZVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
        });

        // The banner is only added when a banner unit id is configured. It reuses the same
        // adRequest as the interstitials.
        if (!SplashActivity.bannerAdUnitId.equals("")) {
            RelativeLayout adMobView = findViewById(R.id.adMobView);
            AdView adMobBanner = new AdView(this);
            adMobBanner.setAdSize(BannerSizes.STANDARD);
            adMobBanner.setAdUnitId(SplashActivity.bannerAdUnitId);
            adMobView.addView(adMobBanner);
            adMobBanner.loadAd(adRequest);
        }
        // This activity is the listener, so onRewardedVideoAdLoaded below shows the ad as soon as
        // it is ready.
        rewardedVideoAd = AdProvider.getRewardedAdUnit(this);
        rewardedVideoAd.setListener(this);
        // Portrait shows the related list, details and action menu. Landscape hides them and
        // stretches the player to fill the window.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mADetailsLlScrollContainer.setVisibility(View.VISIBLE);
            mADetailsScrollContainer.setVisibility(View.VISIBLE);
            // 1st Option Menu
            mADetailsLlMenuView.setVisibility(View.VISIBLE);
            JZVideoPlayer.goOnPlayOnResume();
        } else {
            mADetailsLlScrollContainer.setVisibility(View.GONE);
            mADetailsScrollContainer.setVisibility(View.GONE);

            mADetailsLlMenuView.setVisibility(View.GONE);
            JZVideoPlayer.goOnPlayOnResume();
            // Make full screen.
            videoPlayer.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            videoPlayer.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            // The layout params were changed in place, so requestLayout is needed for the new size
            // to take effect.
            videoPlayer.requestLayout();
        }
    }

    /**
     * Loads related videos for the request's video id. A spinner shows while waiting. Success
     * fills the list, a server-side failure or null body shows a snackbar, and being offline shows
     * the retry button.
     */
    public void fetchRelatedVideos(final RelatedVideosRequest requestBody) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showRelatedProgress(R.string.please_wait);
            apiService.getRelatedVideos(requestBody).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    showRequestError(108, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }

                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    VideoListResponse relatedResponse = response.body();
                    if (relatedResponse != null) {
                        // A response with success false carries its own message, and that message
                        // is shown as the snackbar text.
                        if (relatedResponse.isSuccess()) showRelatedVideos(relatedResponse);
                        else
                            showRequestError(108, relatedResponse.getMessage());
                    } else
                        showRequestError(108, getString(R.string.something_went_wrong));
                }
            });
        } else {
            showNoInternetError();
        }
    }

    /**
     * Shows the related-list spinner and hides the retry button so it can't be tapped during a
     * request.
     */
    public void showRelatedProgress(int message) {
        if (mProgressBarRelated != null) mProgressBarRelated.setVisibility(View.VISIBLE);
        mBtnErrorRetry.setVisibility(View.GONE);
    }

    public void hideRelatedProgress() {
        if (mProgressBarRelated != null) mProgressBarRelated.setVisibility(View.GONE);
    }

    /**
     * Clears both spinners and shows the retry button, which calls fetchRelatedVideos again.
     */
    public void showNoInternetError() {
        hideRelatedProgress();
        if (mLoader != null) mLoader.setVisibility(View.GONE);
        mBtnErrorRetry.setVisibility(View.VISIBLE);
        showError(getString(R.string.error_network_no_internet));
    }

    /**
     * Called with a successful response. It replaces the list contents, showing the retry button
     * when the response has no videos, then sets the layout manager and adapter again on every
     * call.
     */
    public void showRelatedVideos(VideoListResponse relatedResponse) {
        hideRelatedProgress();
        mBtnErrorRetry.setVisibility(View.GONE);
        relatedVideos.clear();
        if (relatedResponse != null && relatedResponse.getVideos() != null && relatedResponse.getVideos().size() != 0) {
            relatedVideos.addAll(relatedResponse.getVideos());
        } else mBtnErrorRetry.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        mADetailsRvRelatedList.setLayoutManager(layoutManager);
        mADetailsRvRelatedList.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mADetailsRvRelatedList.getItemAnimator()).setSupportsChangeAnimations(false);
        mADetailsRvRelatedList.setAdapter(relatedAdapter);
        animateList(mADetailsRvRelatedList);
    }

    /**
     * Shared error path for all three network calls: it hides the related spinner and the report
     * loader, then shows the message in a snackbar.
     */
    public void showRequestError(int code, String message) {
        hideRelatedProgress();
        if (mLoader != null) mLoader.setVisibility(View.GONE);
        showSnackbar(mADetailsLlMainView, message);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a notification extra replaces the shown video. The download state resets here, and
        // onResume, which runs after onNewIntent, rescans the folder for the new video's file.
        if (intent.getSerializableExtra("noti_video_data") != null) {
            currentVideo = (VideoListResponse.Video) intent.getSerializableExtra("noti_video_data");
            downloadedFile = null;
            isDownloaded = false;
            mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_1);
            fetchRelatedVideos(new RelatedVideosRequest(currentVideo.getId()));
            mADetailsTxtVideoTitleDetails.setText(currentVideo.getTitle());
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", currentVideo.getViews()));
            // Prepares the downloading label with the new video's file size before any progress
            // broadcast arrives.
            mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading), currentVideo.getFileSize()));
            videoPlayer.setUp("https://media-host.example/Video%20Status/public/" + currentVideo.getVideoPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            loadImage(this, videoPlayer.thumbImageView, "https://media-host.example/Video%20Status/public/" + currentVideo.getThumbnailPath(), R.drawable.image_placeholder, R.drawable.image_placeholder);
        }
    }

    // Select backpress aflter updating view in main screen.
    @Override
    public void onBackPressed() {
        // The player gets the first chance at Back (for example to leave fullscreen) and returns
        // true when it used the event.
        if (JZVideoPlayer.backPress()) return;
        Intent i = new Intent();
        // Sends the current views string back with the list position the caller passed as
        // "VIDEO_POSITION", so the caller can update that row. Result code 2 marks this kind of
        // return.
        i.putExtra("VIDEOPOS", currentVideo.getViews());
        i.putExtra("POS", getIntent().getIntExtra("VIDEO_POSITION", 0));

        setResult(2, i);
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.aDetails_llHome, R.id.aDetails_llBack, R.id.aDetails_flOverFlowMenu, R.id.aDetails_ivDownloadVideoDetails,
            R.id.aDetails_ivShareWhatsapp, R.id.aDetails_ivCancelDownload, R.id.btnErrorRetry, R.id.imgShareAction,
            R.id.imgFacebookAction, R.id.imgInstragramAction, R.id.imgMessengerAction, R.id.imgHikeAction, R.id.aDetails_llVideoInfo})
    public void onViewClicked(View view) {
        // One handler for all bound clicks. Each branch that can end in a download sets
        // targetPackage first, so a permission grant continues with the same target.
        switch (view.getId()) {

            case R.id.btnErrorRetry:
                fetchRelatedVideos(new RelatedVideosRequest(currentVideo.getId()));
                break;
            case R.id.aDetails_llHome:
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.aDetails_llBack:
                finish();
                break;
            case R.id.aDetails_flOverFlowMenu:
                showOverflowMenu();
                break;
            case R.id.aDetails_ivDownloadVideoDetails:
                targetPackage = "";
                // Without a download, the icon starts one after the storage permission check. With
                // a download, it opens the file in a video viewer through FileProvider.
                if (!isDownloaded) {
                    if (hasStoragePermission())
                        showAdThenDownload("");
                    else
                        requestStoragePermission();
                } else {
                    if (downloadedFile != null) {
                        // Uses packageName + ".fileprovider" as the authority, while
                        // sendVideoToPackage uses the authority string resource. Both must name
                        // the same provider.
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadedFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                    } else {
                        showError(getString(R.string.something_went_wrong));
                    }
                }
                break;

            case R.id.imgShareAction:
                // The generic share only works when no download is running, and only for a file
                // whose name matches the current video. A null file shows the download-first
                // message.
                if (DownloadService.activeDownloads.size() == 0) {
                    if (downloadedFile != null) {
                        if ((currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4").equals(downloadedFile.getName())) {
                            shareFile(downloadedFile);
                        }
                    } else
                        showMessage(R.string.download_app_first);
                }
                break;

            case R.id.aDetails_ivShareWhatsapp:
                // Checks that the target app is installed, then reuses the existing file if its
                // name appears in the scanned list, or starts a download that will be shared on
                // completion.
                targetPackage = "com.whatsapp";
                if (isAppInstalled(getApplicationContext(), "com.whatsapp")) {
                    if (isDownloaded) {
                        // Looks for downloadedFile's name among the scanned names. The loop stops
                        // at the first match (share) or at once when downloadedFile is null
                        // (download). If no name matches, nothing happens.
                        for (int i = 0; i < downloadedFileNames.size(); i++) {
                            if (downloadedFile != null) {
                                if (downloadedFile.getName().equals(downloadedFileNames.get(i))) {
                                    if (!SplashActivity.interstitialAdUnitId.equals("")) {
                                        if (adHelper.getAdUnitId() == null) {
                                            adHelper.setAdUnitId(SplashActivity.interstitialAdUnitId);
                                            adHelper.loadAd(adRequest);
                                            showAdThenShareFile();
                                        } else {
                                            adHelper.loadAd(adRequest);
                                            showAdThenShareFile();
                                        }
                                    } else
                                        shareOnWhatsApp(downloadedFile.getAbsolutePath());
                                    break;
                                }
                            } else {
                                if (hasStoragePermission())
                                    showAdThenDownload("com.whatsapp");
                                else
                                    requestStoragePermission();
                                break;
                            }
                        }
                    } else {
                        if (hasStoragePermission())
                            showAdThenDownload("com.whatsapp");
                        else
                            requestStoragePermission();
                    }
                } else {
                    showError(getString(R.string.install_app_first));
                }
                break;
            // Each share button stores its package and goes through shareToPackage, which
            // downloads first when needed and then sends the file to that package.
            case R.id.imgFacebookAction:
                targetPackage = "com.facebook.katana";
                shareToPackage("com.facebook.katana");
                break;

            case R.id.imgInstragramAction:
                targetPackage = "com.instagram.android";
                shareToPackage("com.instagram.android");
                break;

            case R.id.imgMessengerAction:
                targetPackage = "com.facebook.orca";
                shareToPackage("com.facebook.orca");
                break;

            case R.id.imgHikeAction:
                targetPackage = "com.bsb.hike";
                shareToPackage("com.bsb.hike");
                break;
            case R.id.aDetails_ivCancelDownload:
                // Stops the service and tells DownloadService to cancel. The resulting "Canceled"
                // broadcast resets the progress row.
                stopService(downloadIntent);
                DownloadService.cancelDownload();
                break;
        }
    }

    /**
     * Shares the current video to packageName. If the app is missing or a download is running, it
     * only shows a message. With no usable file it downloads first, and the receiver calls this
     * method again on completion.
     */
    public void shareToPackage(final String packageName) {
        if (isPackageInstalled(packageName)) {
            if (DownloadService.activeDownloads.size() == 0) {
                // A null file and the empty-named file left by a cancel both mean there is nothing
                // to share yet.
                if (downloadedFile == null || downloadedFile.getName().equals("")) {
                    if (hasStoragePermission())
                        showAdThenDownload(packageName);
                    else
                        requestStoragePermission();
                } else {
                    // With a file ready, the ad flow mirrors showAdThenDownload, but the callbacks
                    // send the file instead of downloading it.
                    if (!SplashActivity.interstitialAdUnitId.equals("")) {
                        if (adHelper.getAdUnitId() == null) {
                            adHelper.setAdUnitId(SplashActivity.interstitialAdUnitId);
                            adHelper.loadAd(adRequest);
                            adHelper.setAdListener(new AdEventListener() {
                                @Override
                                public void onAdClosed() {
                                    sendVideoToPackage(packageName);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    sendVideoToPackage(packageName);
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (getAdHelper().isLoaded())
                                        getAdHelper().show();
                                }
                            });
                        } else {
                            adHelper.loadAd(adRequest);
                            adHelper.setAdListener(new AdEventListener() {
                                @Override
                                public void onAdClosed() {
                                    sendVideoToPackage(packageName);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    sendVideoToPackage(packageName);
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (getAdHelper().isLoaded())
                                        getAdHelper().show();
                                }
                            });
                        }
                    } else
                        sendVideoToPackage(packageName);
                }
            } else {
                showMessage(R.string.wait_video_download);
            }
        } else {
            showMessage(R.string.install_app_first);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, which this
     * method returns as false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        // Resets the player's media backend on each resume and starts the accelerometer listener
        // that onPause stops.
        JZVideoPlayer.setMediaInterface(new JZMediaSystem());
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // Rebuilds the download state from disk on every resume, because files may have been added
        // or removed while the screen was hidden.
        downloadedFileNames.clear();
        if (downloadDirectory != null) {
            if (downloadDirectory.listFiles() != null) {
                File[] fileList = downloadDirectory.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    downloadedFileNames.add(fileList[i].getName());
                    // Any file named title_id.mp4 for the current video becomes downloadedFile.
                    // For example, "Sunset_42.mp4" matches the video titled "Sunset" with id 42.
                    if ((currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4").equals(fileList[i].getName()))
                        downloadedFile = new File(downloadDirectory, fileList[i].getName());
                }
            }

            // When downloadedFile is known, isDownloaded ends true if its name is among the
            // scanned files, and the loop stops at the match. Non-matching names set false along
            // the way. A null downloadedFile leaves the icon and flag unchanged.
            for (int i = 0; i < downloadedFileNames.size(); i++) {
                if (downloadedFile != null && mADetailsIvDownloadVideoDetails != null) {
                    if (downloadedFile.getName().equals(downloadedFileNames.get(i))) {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_complete);
                        isDownloaded = true;
                        break;
                    } else {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_1);
                        isDownloaded = false;
                        continue;
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same local broadcast manager used in registerDownloadReceiver, so
        // the receiver stops once the screen is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the rewarded ad, stops sensor updates and releases all players, so playback and
        // sensor use end when the screen goes to the background.
        super.onPause();
        rewardedVideoAd.pause(this);
        sensorManager.unregisterListener(orientationListener);
        JZVideoPlayer.releaseAllVideos();
    }

    public final void requestStoragePermission() {

        // Request code 1 is the value onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                1);
    }

    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A grant continues straight into downloadVideo with the stored targetPackage. A denial
        // only shows a snackbar, and the user must tap again.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadVideo(targetPackage);
            } else {
                showSnackbar(mADetailsLlMainView, getString(R.string.enable_permission));
            }
        }
    }

    @Override
    public void onRewarded(RewardData rewardItem) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the rewarded ad as soon as it loads, if it reports itself loaded.
        try {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
        } catch (NullPointerException npe) {
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Reacts to player controls: it keeps the screen on while playing, records a view on start and
     * clears the flag on pause or completion.
     */
    public class PlayerActionListener implements JZUserAction {
        @Override
        public void onEvent(int what, Object extra, int currentState, Object... objects) {
            switch (what) {
                // A start error first clears the keep-screen-on flag and then falls through to the
                // start branch, which sets it again.
                case JZUserAction.ON_CLICK_START_ERROR:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // fall through: same handling as a start
                case JZUserAction.ON_CLICK_START_ICON:
                    // Play
                    new JZMediaSystem().release();

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // A start is counted only when online and when the video has both a category
                    // and a title. The server view request uses the platform ANDROID_ID as the
                    // device id.
                    if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                        if (currentVideo != null) {
                            if (!isNullOrEmpty(currentVideo.getCategory()) &&
                                    !isNullOrEmpty(currentVideo.getTitle())) {
                                VideoViewRequest viewRequestBody = new VideoViewRequest();
                                viewRequestBody.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                                viewRequestBody.setType("view");
                                viewRequestBody.setVideoId(currentVideo.getId());
                                sendViewRecord(viewRequestBody);
                                // The local history keeps one entry per id, category and title, so
                                // playing the same video again adds no duplicate.
                                if (!videoDatabase.isHistorySaved(String.valueOf(currentVideo.getId()), currentVideo.getCategory(), currentVideo.getTitle())) {
                                    videoDatabase.saveHistory(currentVideo);
                                }
                            } else
                                showError(getString(R.string.something_went_wrong));
                        }
                    } else {
                        showError(getString(R.string.no_internet_connection));
                    }
                    break;
                // Pause clears the keep-screen-on flag and resume sets it again, so the screen can
                // sleep only while playback is paused or finished.
                case JZUserAction.ON_CLICK_PAUSE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case JZUserAction.ON_CLICK_RESUME:
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case JZUserAction.ON_AUTO_COMPLETE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    onPlaybackStopped();
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateViewCount(BasicResponse response) {
        try {
            // Adds one to the numeric views string and updates both the label and currentVideo.
            // For example, "41" becomes "42 views". A non-numeric value throws before either
            // changes, so both stay as they were.
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%d views", Integer.parseInt(currentVideo.getViews()) + 1));
            currentVideo.setViews(String.valueOf(Integer.parseInt(currentVideo.getViews()) + 1));
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Sends a report with a loader showing. On success showReportResult hides the loader and shows
     * the server's message. Any failure goes to showRequestError, which also hides the loader.
     */
    public void submitReport(final ReportRequest requestBody) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            mLoader.setVisibility(View.VISIBLE);
            apiService.reportVideo(requestBody).enqueue(new Callback<BasicResponse>() {
                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    showRequestError(109, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }

                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    BasicResponse reportResponse = response.body();
                    if (reportResponse != null) {
                        if (reportResponse.isSuccess()) showReportResult(reportResponse);
                        else
                            showRequestError(109, reportResponse.getMessage());
                    } else
                        showRequestError(109, getString(R.string.something_went_wrong));
                }
            });
        } else {
            showNoInternetError();
        }
    }

    public void showReportResult(BasicResponse response) {
        if (mLoader != null) mLoader.setVisibility(View.GONE);
        showError(response.getMessage());
    }

    /**
     * Posts one view for the current video. Only a successful response increments the shown count,
     * and an unsuccessful response with a body is ignored.
     */
    public void sendViewRecord(final VideoViewRequest requestBody) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            apiService.addVideoView(requestBody).enqueue(new Callback<BasicResponse>() {
                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                    showRequestError(110, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }

                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    BasicResponse videoViewResponse = response.body();
                    if (videoViewResponse != null) {
                        if (videoViewResponse.isSuccess()) updateViewCount(videoViewResponse);
                    } else
                        showRequestError(110, getString(R.string.something_went_wrong));
                }
            });
        } else {
            showNoInternetError();
        }
    }


    /**
     * Builds a two-item bottom sheet. Item 1 opens the report dialog and item 2 opens the privacy
     * policy screen. The switch below depends on these item ids.
     */
    public final void showOverflowMenu() {
        Menu menu = new SheetMenu(this);
        menu.add(0, 1, 0, getString(R.string.report_video))
                .setIcon(R.drawable.ic_report);

        menu.add(0, 2, 0, getString(R.string.privacy_policy))
                .setIcon(R.drawable.ic_privacy_policy_sheet);

        ActionSheet.Builder builder = new ActionSheet.Builder(this);
        builder.setMenu(menu);
        builder.setListener(new SheetItemListener() {
            @Override
            public void onSheetItemSelected(@NonNull ActionSheet sheet, @NonNull MenuItem item, @Nullable Object object) {
                switch (item.getItemId()) {
                    case 1:
                        // Report Video
                        String[] reportType = getResources().getStringArray(R.array.report);
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(VideoDetailsActivity.this);
                        dialogBuilder.title("Report");
                        dialogBuilder.customView(R.layout.dialog_report, true);
                        dialogBuilder.autoDismiss(false);
                        dialogBuilder.positiveText("OK");
                        dialogBuilder.negativeText("Cancel");
                        final MaterialDialog reportDialog = dialogBuilder.build();
                        View dialogView = reportDialog.getCustomView();
                        final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroupReport);
                        final EditText edtMessageReport = dialogView.findViewById(R.id.edtMessageReport);
                        // Creates three radio buttons with ids 0 to 2 from the first three
                        // "report" array entries, so that array needs at least three items.
                        for (int i = 0; i <= 2; i++) {
                            RadioButton radioButton = new RadioButton(VideoDetailsActivity.this);
                            radioButton.setId(i);
                            radioButton.setTypeface(typeface);
                            radioButton.setText(reportType[i]);
                            radioGroup.addView(radioButton);
                        }
                        reportDialog.show();
                        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(// Called when user clicked on positive button.
                                    @NonNull MaterialDialog dialog, @NonNull DialogButton which) {
                                int selectedId = radioGroup.getCheckedRadioButtonId();
                                int videoId = currentVideo.getId();
                                // The dialog stays open (autoDismiss is off) until a type is
                                // chosen and the message is non-blank. Each missing field gives
                                // its own prompt.
                                if (selectedId == -1) {
                                    showSnackbar(mADetailsLlMainView, getString(R.string.select_report_type));
                                } else if (isNullOrEmpty(edtMessageReport.getText().toString().trim())) {
                                    edtMessageReport.requestFocus();
                                    edtMessageReport.setError(getString(R.string.field_require));
                                } else {
                                    dialog.cancel();

                                    // Send Report Request
                                    ReportRequest reportRequestBody = new ReportRequest();
                                    reportRequestBody.setMessage(edtMessageReport.getText().toString().trim());
                                    // The report type sent is the chosen button's text, not its
                                    // index. The button is found through its id and then its child
                                    // position in the group.
                                    if (radioGroup.getCheckedRadioButtonId() != -1) {
                                        int id = radioGroup.getCheckedRadioButtonId();
                                        View radioButton = radioGroup.findViewById(id);
                                        int idx = radioGroup.indexOfChild(radioButton);
                                        RadioButton r = (RadioButton) radioGroup.getChildAt(idx);
                                        String reportType = (String) r.getText();
                                        reportRequestBody.setReportType(reportType);
                                    }
                                    reportRequestBody.setVideoId(videoId);

                                    // Send Report.
                                    submitReport(reportRequestBody);
                                }

                            }
                        });

                        dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(//Called when user clicked on Negative button.
                                    @NonNull MaterialDialog dialog, @NonNull DialogButton which) {
                                dialog.cancel();
                            }
                        });
                        break;

                    case 2:
                        openActivity(PrivacyPolicyActivity.class);
                        break;
                }
            }

            @Override
            public void onSheetShown(@NonNull ActionSheet sheet, @Nullable Object object) {

            }

            @Override
            public void onSheetDismissed(@NonNull ActionSheet sheet, @Nullable Object object, int style) {

            }
        });
        builder.show();
    }

    /**
     * Sends the current video's file to one package, but only if downloadedFile is named
     * title_id.mp4 for the current video. The caller must ensure downloadedFile is non-null. A
     * missing target app shows an error instead of crashing.
     */
    public final void sendVideoToPackage(String packageName) {
        if ((currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4").equals(downloadedFile.getName())) {
            Intent shareIntent = new Intent();
            // setFlags replaces all existing flags with the read grant, so the receiving app can
            // open the content URI in EXTRA_STREAM.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share));
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoDetailsActivity.this, getString(R.string.authority), downloadedFile));
            shareIntent.setPackage(packageName);
            try {
                startActivity(shareIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                showError( "No App Found, Please install it.");
            }
        }
    }

    /**
     * Starts the service download of the current video, with applicationPackage passed through so
     * a share can follow completion. It refuses while offline, while any download is running, or
     * when this video is already downloading.
     */
    public final void downloadVideo(String applicationPackage) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            if (DownloadService.activeDownloads.size() != 0) {
                showError(getString(R.string.wait_video_download));
            } else {
                // The progress row is shown before the already-downloading check, so it also
                // appears when that check only shows the wait message.
                mADetailsLlProgress.setVisibility(View.VISIBLE);
                // Already added in List.
                if (DownloadService.isDownloading(String.valueOf(currentVideo.getId()))) {
                    showError(getString(R.string.wait_video_download));
                } else {
                    // Sets the expected file path before the service starts, so the share paths
                    // and onResume compare against the same title_id.mp4 name.
                    downloadedFile = new File(downloadDirectory, currentVideo.getTitle() + "_" + currentVideo.getId() + ".mp4");

                    // Queue bookkeeping keyed by stream URL: a URL already in the map is queued
                    // again once the map holds two or more entries, and a new URL is added through
                    // addToQueue. Either way the service is still started below.
                    if (DownloadService.getDownloadMap() != null && DownloadService.getDownloadMap().size() > 0) {
                        if (DownloadService.getDownloadMap().containsKey("https://media-host.example/Video%20Status/public/" + currentVideo.getVideoPath())) {
                            if (DownloadService.getDownloadMap().size() >= 2) {
                                DownloadService.queueVideo(currentVideo);
                                showError(getString(R.string.video_in_queue));
                            }
                        } else {
                            if (DownloadService.addToQueue(currentVideo)) {
                                mADetailsLlProgress.setVisibility(View.VISIBLE);
                                showError(getString(R.string.video_in_queue));
                            }
                        }
                    }

                    // Without a video path there is nothing to fetch. Otherwise the video and
                    // target package go to the service, and the receiver is re-registered to
                    // follow its progress.
                    if (!isNullOrEmpty(currentVideo.getVideoPath())) {
                        downloadIntent.putExtra("video_details", currentVideo);
                        downloadIntent.putExtra("APPLICATION", applicationPackage);
                        startService(downloadIntent);
                        registerDownloadReceiver();
                    } else {
                        showError(getString(R.string.something_went_wrong));
                    }
                }
            }
        } else {
            showError(getString(R.string.no_internet_connection));
        }
    }

    public final void registerDownloadReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        // Unregistering first means repeated calls (from onCreate and from every download) leave
        // exactly one registration of the receiver.
        localBroadcastManager.unregisterReceiver(downloadReceiver);
        localBroadcastManager.registerReceiver(downloadReceiver, intentFilter);
    }

    public void showFeatureGuide() {
        // Runs only while "guide" is 0. It queues three spotlights on the download icon, the
        // status-share icon and the share row, shown one after another.
        if (preferences.getInt("guide", 0) == 0) {
            FancyShowCaseView.Builder downloadGuideBuilder = new FancyShowCaseView.Builder(this);
            downloadGuideBuilder.title("Download Video");
            downloadGuideBuilder.backgroundColor(getResources().getColor(R.color.color_primary));
            downloadGuideBuilder.c(5);
            downloadGuideBuilder.focusOn(mADetailsIvDownloadVideoDetails);
            FancyShowCaseView downloadGuide = downloadGuideBuilder.build();

            FancyShowCaseView.Builder whatsAppGuideBuilder = new FancyShowCaseView.Builder(this);
            whatsAppGuideBuilder.title("Set WhatsApp Status");
            whatsAppGuideBuilder.backgroundColor(getResources().getColor(R.color.color_primary));
            whatsAppGuideBuilder.c(5);
            whatsAppGuideBuilder.focusOn(mADetailsIvShareWhatsapp);
            FancyShowCaseView whatsAppGuide = whatsAppGuideBuilder.build();

            FancyShowCaseView.Builder shareGuideBuilder = new FancyShowCaseView.Builder(this);
            shareGuideBuilder.title("Share Social Media");
            shareGuideBuilder.backgroundColor(getResources().getColor(R.color.color_primary));
            shareGuideBuilder.c(5);
            shareGuideBuilder.focusShape(ShowCaseShape.ROUNDED_RECTANGLE);
            shareGuideBuilder.focusOn(mLayoutShare);
            FancyShowCaseView shareGuide = shareGuideBuilder.build();

            ShowCaseQueue queue = new ShowCaseQueue();
            queue.add(downloadGuide);
            queue.add(whatsAppGuide);
            queue.add(shareGuide);
            queue.show();

            // Stores 1 right after queueing, so the guide appears only on the first opening of
            // this screen, even if the user leaves before finishing it.
            preferencesEditor.putInt("guide", 1);
            preferencesEditor.apply();
        }
    }

    /**
     * Constructing it starts a media scan of the one file, with no MIME type and no completion
     * callback. The object itself holds no state.
     */
    public static class FileMediaScanner {
        public FileMediaScanner(Context context, File file) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
  }
