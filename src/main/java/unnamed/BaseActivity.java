/*
 * Gives every screen that extends it one Retrofit ApiService, built on the first onCreate and
 * shared through a static field, plus a FirebaseAnalytics instance. It also gives small helpers.
 * They show toasts, start screens, load images with Picasso and fade in list items. They share
 * video files as FileProvider content URIs that the receiving app is allowed to read. Subclasses
 * must call super.onCreate before using apiService or analytics, which are null until then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.dorraro.oreo.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.File;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The screens' common base: the app's API, analytics, messages, images and sharing.
 */
public class BaseActivity extends Activity {
    /**
     * Built once per process and reused by every later screen; it is only touched in onCreate,
     * which runs on the main thread, so no lock is needed.
     */
    private static ApiService service;
    public ApiService apiService;
    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JSON keys follow the field names in lower case with underscores; for example,
        // thumbnailPath maps to thumbnail_path.
        if (service == null) {
            // Answers are handed to the main thread, as Retrofit does by itself on a device.
            service = new Retrofit.Builder()
                    .baseUrl(ApiService.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        apiService = service;
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Shows any text as a long toast; showMessage and showSnackbar both end up here.
     */
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a string resource id and resolves it to text first.
     */
    public void showMessage(int message) {
        showError(getString(message));
    }

    // No design library here: the snackbar's message shows as a toast.
    public void showSnackbar(View view, String message) {
        showError(message);
    }

    public void openActivity(Class<? extends Activity> screen) {
        startActivity(new Intent(this, screen));
    }

    /**
     * Only null and zero-length text count as empty; a string of spaces does not.
     */
    public boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        // Picasso loads in the background and shows the placeholder until then, or the error image
        // if the load fails. A new request for the same view cancels the earlier one, which
        // matters when list rows are reused.
        Picasso.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    public void animateList(RecyclerView list) {
        // Each child fades in with the platform fade_in animation; scheduleLayoutAnimation runs it
        // on the next layout pass.
        list.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(this, android.R.anim.fade_in)));
        list.scheduleLayoutAnimation();
    }

    public void shareFile(File file) {
        // The chooser is titled with the app name and lets the user pick any app that takes a
        // video.
        startActivity(Intent.createChooser(videoShareIntent(file), getString(R.string.app_name)));
    }

    public void shareOnWhatsApp(String path) {
        // Goes straight to the named package with no chooser; if no activity there takes the
        // intent, startActivity throws ActivityNotFoundException.
        startActivity(videoShareIntent(new File(path)).setPackage("com.whatsapp"));
    }

    /**
     * The file must lie in a path that the FileProvider under the authority resource shares, or
     * getUriForFile throws IllegalArgumentException. For example, a file named Forest Rain_2.mp4
     * becomes a URI ending in Forest%20Rain_2.mp4.
     */
    private Intent videoShareIntent(File file) {
        return new Intent(Intent.ACTION_SEND)
                .setType("video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share))
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.authority), file));
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Asks the package manager directly: a found package means installed, and
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // A finished video goes back to its first frame, ready to play again.
    public void onPlaybackStopped() {
        JZVideoPlayer.releaseAllVideos();
    }
}
