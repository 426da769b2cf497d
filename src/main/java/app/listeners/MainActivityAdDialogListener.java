/*
 * On click, shows a promotional dialog for one entry picked at random from the shared
 * LauncherActivity.shuffledVideos list. If NetworkChecker reports no connection, it shows a short
 * toast instead. The list is shuffled in place, and entry 0 supplies the title and the icon loaded
 * by Glide. When Download is tapped, the same entry supplies the link opened with an ACTION_VIEW
 * intent.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.R;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.HDMXPlayerMainActivity;
import com.cyradex.hdmaxvideoplayer.hotvideoplayer.hdvideo.hdvideoplayer.activitymain.activity.activity.LauncherActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import utils.NetworkChecker;

import java.util.Collections;

public class MainActivityAdDialogListener implements View.OnClickListener {
    public final HDMXPlayerMainActivity activity;

    public MainActivityAdDialogListener(HDMXPlayerMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public  void onClick(View v) {

       if (NetworkChecker.isOnline(activity.getActivityContext())){
           final Dialog dialog = new Dialog(activity.getActivityContext());
           // Because the dialog is not cancelable, back presses and outside touches leave it open,
           // and its Download and Dismiss buttons close it.
           dialog.setCancelable(false);
           // The title feature has to be turned off before setContentView.
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.setContentView(R.layout.dialog_ad);
           Button dialog_dismiss = dialog.findViewById(R.id.dialog_dismiss);

           Button dialog_download = dialog.findViewById(R.id.dialog_download);

           TextView dialog_ad_text = dialog.findViewById(R.id.dialog_ad_text);

           TextView dialog_ad_title = dialog.findViewById(R.id.dialog_ad_title);

           ImageView dialog_ad_icon = dialog.findViewById(R.id.dialog_ad_icon);


           // Shuffles the static list in place, so the new order is seen by every other reader of
           // shuffledVideos. The list must hold at least one entry, since get(0) on an empty list
           // throws IndexOutOfBoundsException.
           Collections.shuffle(LauncherActivity.shuffledVideos);
           dialog_ad_title.setText(LauncherActivity.shuffledVideos.get(0).title);

           // Glide shows the launcher icon as a placeholder until the image from imageUrl has
           // loaded.
           Glide.with(activity.getActivityContext()).load(LauncherActivity.shuffledVideos.get(0).imageUrl)
                   .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                   .into(dialog_ad_icon);


           Animation aniShake = AnimationUtils.loadAnimation(activity.getActivityContext(), R.anim.shake);
           // The shake on the ad text repeats without end.
           aniShake.setRepeatCount(Animation.INFINITE);

           dialog_download.setOnClickListener(new View.OnClickListener() {
               @Override
               public  void onClick(View v) {
                   // The link is read when Download is tapped, not when the dialog is built. It
                   // matches the shown title only as long as shuffledVideos has not been shuffled
                   // again in between.
                   Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(LauncherActivity.shuffledVideos.get(0).link));
                   activity.getActivityContext().startActivity(browse);
                   dialog.dismiss();
               }
           });
           dialog_ad_text.startAnimation(aniShake); // starts

           dialog_dismiss.setOnClickListener(new View.OnClickListener() {
               @Override
               public  void onClick(View v) {
                   dialog.dismiss();
               }
           });

           dialog.show();
       }else {
           Toast.makeText(this.activity.getActivityContext(),"Check Your Internet Conncetion!!!",Toast.LENGTH_SHORT).show();
       }
    }
}
