/*
 * Full-screen player that plays the stream URL from the "url" extra in a VideoView, with a banner
 * ad above it chosen from the flags in Constant. onCreate finds the banner container and fills it,
 * then wires the player listeners in initUI, and only then calls startVideo, so the listeners are
 * in place before preparing begins. A busy dialog covers loading. startVideo shows it and
 * buffering start shows it again; it is dismissed on prepared, buffering end, error and destroy.
 * The activity finishes itself on pause, on playback completion and on a first back key press, so
 * it does not stay alive once it leaves the foreground.
 */
package com.cytalin.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.Constant;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.utils.BusyDialog;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity
{
	public boolean buffer = true;
	public BusyDialog busy = null;
	VideoView videoPlayer = null;
	public MediaPlayer mediaPlayer;
	/**
	 * Becomes true once any buffering percentage or a buffering end is reported.
	 */
	public boolean sourceFound = false;
	private boolean state = false;
	private String datapassed;
	private String tag = "";
	AdControllerPanel_test adControllerPanel_test;
	Context con;
	MyApplication app;
	private LinearLayout add_lay;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		con = this;
		// add_lay must be found before loadBanner, which puts the banner into it.
		add_lay = findViewById(R.id.layout_adview);
		loadBanner();
		app=(MyApplication)getApplication();
		adControllerPanel_test = new AdControllerPanel_test(this);

		// videoPlayer is null until initUI assigns it. If startVideo ran first, setVideoPath would
		// throw inside its try, only a stack trace would be printed, and the dialog would stay up.
		initUI();

		Bundle b = getIntent().getExtras();
		if (b != null) {
			datapassed = b.getString("url");
			tag = b.getString("stream_name");
			// A missing "state" counts as false.
			if ("true".equalsIgnoreCase(b.getString("state"))) {
				state = true;
			} else {
				state = false;
			}
			// No video is started when the intent carries no extras; the else branch handles that
			// case.
			startVideo(datapassed, tag, state);

		} else {

			AlertMessage.showMessage_closeActivity(con, this,
					getString(R.string.app_name), "sorry");
		}

	}

	/**
	 * AdMob wins when both flags are on, and with neither on the container is left as it is.
	 * onCreate calls this once, so flags that MyApplication receives from the server later take
	 * effect only when the activity is created again.
	 */
	public void loadBanner() {
		if (Constant.admob_enabled) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(Constant.banner_id);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// Clearing the container first keeps exactly one banner in it.
			add_lay.removeAllViews();
			add_lay.addView(adView);
		} else if (Constant.facebook_enabled) {
			Log.i("Data", "in FB");
			AdSettings.addTestDevice("12be2b58-e9ea-47fa-bc79-f5fca50c5368");
			com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Constant.fb_banner_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
			add_lay.removeAllViews();
			add_lay.addView(adView);
			adView.loadAd();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (busy != null)
			busy.dismis();
		videoPlayer = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("onPause()", "onPause()");
		// Any pause, such as another screen coming to the front, ends playback; watching again
		// needs a new launch with the extras.
		finish();
	}



	private void startVideo(String url, String stream_name, Boolean state)
	{
		// Each call makes a new dialog, and the field keeps only the latest one, which the
		// listeners in initUI dismiss.
		busy = new BusyDialog(con, true,getString(R.string.pleaseWaitVideoLoading));
		busy.show();

		buffer = true;
		print.message("url.." + url);
		try
		{

			// VideoView prepares the path asynchronously, and the listeners set in initUI handle
			// the outcome from here.
			videoPlayer.setVideoPath(url);
			videoPlayer.requestFocus();
			videoPlayer.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void initUI()
	{
		videoPlayer = findViewById(R.id.fullvideoview);
		MediaController mediacontroller = new MediaController(this);
		mediacontroller.setAnchorView(videoPlayer);

		// When this flag is off, no playback controls are shown, even though a controller was
		// built and anchored above.
		if (levelSheet.videomedicontroller)
		{
			videoPlayer.setMediaController(mediacontroller);
		}
		else
			videoPlayer.setMediaController(null);

		videoPlayer.setOnCompletionListener(new OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				print.message("oncomplete");
					// A stream that ends returns the user to the previous screen.
					MainActivity.this.finish();

			}
		});

		videoPlayer.setOnPreparedListener(new OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				print.message("parcent onPrepared");
				if (busy != null)
					busy.dismis();
				// The MediaPlayer is reachable in this callback, so the info and buffering
				// listeners are attached to it here rather than in initUI.
				mediaPlayer = mp;
				mediaPlayer.setOnInfoListener(new OnInfoListener()
				{
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra)
					{

						if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
						{

							// Buffering during playback reopens the same dialog that startVideo
							// created.
							busy.show();
							print.message("parcent start");
						}
						if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
						{
							print.message("parcent end");

							if (busy != null)
								busy.dismis();
							sourceFound = true;
						}

						// Returning false reports the info event as not handled.
						return false;
					}

				});
				mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener()
				{
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent)
					{
						print.message("parcent.." + percent + "");
						// Any percentage, even 0, sets sourceFound.
						sourceFound = true;
					}

				});

			}
		});

		videoPlayer.setOnErrorListener(new OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
			{
				if (busy != null)
					busy.dismis();
				// The extra code is passed, not the what code; showProperErrorMessage maps extra
				// alone.
				showProperErrorMessage(mediaPlayer, extra);
				// Returning true marks the error as handled, so the completion listener does not
				// run and the activity stays open, showing only the toast.
				return true;
			}
		});
	}

	/**
	 * Picks a string resource for the extra code of a MediaPlayer error, with unknownError for
	 * codes not listed. Error and info constants are checked in the same chain.
	 */
	public void showProperErrorMessage(MediaPlayer mediaPlayer, int extra)
	{

		// The listed constants all differ, so the order of the chain does not change the result.
		// For example, extra 1 equals MEDIA_ERROR_UNKNOWN and gives unspecifiedMedia, while extra
		// 0 matches nothing and keeps unknownError.
		String message = getString(R.string.unknownError);
		if (extra == MediaPlayer.MEDIA_ERROR_IO)
		{
			message = getString(R.string.fileOrNetworkError);
		}
		else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED)
		{
			message = getString(R.string.bitstreamIsNot);
		}
		else if (extra == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK)
		{
			message = getString(R.string.TheVideoIsStreamed);
		}
		else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT)
		{
			message = getString(R.string.someOperationTakes);
		}

		else if (extra == MediaPlayer.MEDIA_ERROR_UNKNOWN)
		{
			message = getString(R.string.unspecifiedMedia);
		}
		else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
		{
			message = getString(R.string.bitstreamIsConforming);
		}
		else if (extra == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING)
		{
			message = getString(R.string.theVideoIstooComplex);
		}
		else if (extra == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE)
		{
			message = getString(R.string.theMediaCannotBe);
		}
		// con was set in onCreate, so the toast is tied to this activity.
		Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
	}

	

	public int getwidth()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Metrics come from the default display and follow the current orientation, so width and
		// height swap on rotation.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	public int getHeight()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	public void alartboxBackBtn(String title, String bodyText)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
		adb.setTitle(title);
		// The dialog cannot be dismissed by tapping outside it, so the user must choose.
		adb.setCancelable(false);
		adb.setMessage(bodyText);
		adb.setIcon(R.drawable.icon);
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// Only "Yes" closes the activity; "Not Yet" just closes the dialog.
				finish();
			}
		});
		adb.setNegativeButton("Not Yet", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		adb.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A repeat count of 0 means only the first press acts; holding the key does not finish
		// again. Back closes at once without the confirm dialog, and other keys go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
