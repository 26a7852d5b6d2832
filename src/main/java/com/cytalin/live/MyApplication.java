/*
 * Application singleton. At start it sets up push notifications, stores two settings, and fetches
 * ad settings through Retrofit into Constant before loading the interstitials. videoClasscall
 * sends a chosen channel row to a player, web or store screen by its stream type. getallChanel
 * fetches text through AsynTask, and dataAdd parses it with Gson by a type code into a
 * PromptRunnable callback. The exo route shares state with the ad callbacks: videoClasscall stores
 * the list, index and context, and an ad that closes while isExo is true opens the player from
 * those fields. showad reads the ad objects that loadAds creates, so it needs the ad settings
 * response to have arrived first.
 */
package com.cytalin.live;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alnera.add.AdControllerPanel_test;
import com.alnera.asyntask.AsynTask;
import com.alnera.asyntask.AsyncResponse;
import com.alnera.jsonData.AdsResponse;
import com.alnera.jsonData.GetDataService;
import com.alnera.jsonData.myjsonArray;
import com.alnera.jsonData.myjsonObject;
import com.alnera.jsonData.myjsonObjectBplPlayerSquard;
import com.alnera.jsonData.myjsonObjectBplteamSquard;
import com.alnera.jsonData.myjsonObjectPlayerRanking;
import com.alnera.jsonData.myjsonObjectTeamRanking;
import com.alnera.sqldb.PMSharedPrefUtil;
import com.alnera.utils.BusyDialog;
import com.alnera.utils.NetInfo;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.levelSheet;
import com.alnera.utils.print;
import com.alnera.view.AlertMessage;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {
	private final String TAG = "MyApplication";


	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static MyApplication mainApplication;
	Dialog dialog;



	@Override
	public void onCreate() {
		super.onCreate();
		mainApplication = this;
		context = this;
		// Notifications that arrive while the app is in front are shown as system notifications,
		// and the device unsubscribes when notifications are turned off.
		OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();



		// The same path value is written under two setting keys on every launch.
		PMSharedPrefUtil.setSetting(getApplicationContext(), ".", "app_folder/main.php");
		PMSharedPrefUtil.setSetting(getApplicationContext(), "..", "app_folder/main.php");
        dialog = new Dialog(this);

		// Ad settings from the server; loadAds runs once they are in Constant.
		Retrofit retrofit = new Retrofit.Builder().baseUrl(levelSheet.url)
				.addConverterFactory(GsonConverterFactory.create()).build();
		// The request runs asynchronously, so onCreate returns before any ad settings exist and
		// Constant keeps its earlier values until onResponse.
		retrofit.create(GetDataService.class).getAdsResponse().enqueue(new Callback<AdsResponse>() {
			@Override
			public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
				AdsResponse ads = response.body();
				// Retrofit gives a null body for a non-success status. Constant is then left
				// unchanged and loadAds does not run, so both ad objects stay unset.
				if (ads == null) {
					Log.e(TAG, "ad settings: HTTP " + response.code());
					return;
				}
				// Only the exact lowercase text "true" enables a network; "True" leaves it
				// disabled.
				Constant.admob_enabled = "true".equals(ads.getAdmob());
				Constant.facebook_enabled = "true".equals(ads.getFacebook());
				Constant.banner_id = ads.getAdmobBannerid();
				Constant.inter_id = ads.getAdmobIntertestialid();
				Constant.fb_banner_id = ads.getFacebookBanner();
				Constant.fb_inter_id = ads.getFacebookIntertesial();
				// A non-numeric frequency, such as an empty string, makes parseInt throw before
				// loadAds runs; "3" gives 3.
				Constant.ads_frequency = Integer.parseInt(ads.getAdsFrequency());
				// loadAds reads the ad unit ids assigned just above, so it must come after them.
				loadAds();
			}

			@Override
			public void onFailure(Call<AdsResponse> call, Throwable t) {
				Log.e(TAG, "ad settings: " + t);
			}
		});
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		print.message("attachBaseContext");
		try
		{
			// Installing here, before onCreate, makes the secondary dex files available before
			// other app classes load; any failure is swallowed.
			MultiDex.install(this);
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	public static synchronized MyApplication getInstance() {
		return mainApplication;
	}




	/*Ad config*/
	com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Both interstitials are created by loadAds whichever network is enabled; showad picks one by
	 * the Constant flags.
	 */
	InterstitialAd fbinterstitialAd;
	/**
	 * True when the latest videoClasscall chose the exo route; the ad-closed callbacks read it to
	 * decide whether to open the player.
	 */
	Boolean isExo = false;
	ArrayList<HashMap<String, String>> exoChannels = new ArrayList<HashMap<String, String>>();
	int exoIndex = 0;
	Context exoContext;
	/**
	 * Set to the application in onCreate; methods here that take a Context parameter use that
	 * instead.
	 */
	Context context;

	public void videoClasscall(AdControllerPanel_test adControllerPanel_test, String stream_link, int i, Context context, ArrayList<HashMap<String, String>> arrayList) {
		// Ignores case as the branches below do, so closing an ad opens the player for "EXO" too.
		if (stream_link.equalsIgnoreCase("exo")) {
			isExo = true;
		}else
			isExo = false;
		Log.e("videoClasscall", stream_link);

		// Every route starts its screen through an implicit action string and copies values from
		// row i of arrayList under fixed keys.
		if (stream_link.equalsIgnoreCase("youtube")) {
			Intent intent = new Intent("com.cytalin.banglaentertainment1.Youtubemain");
			intent.putExtra("url", arrayList.get(i).get("channel_link"));
			intent.putExtra("live", arrayList.get(i).get("category"));
			context.startActivity(intent);
			// For non-exo routes the screen opens first and an interstitial is tried every time,
			// with no counter. Because isExo is false, closing that ad opens nothing more.
			showad();
		} else if (stream_link.equalsIgnoreCase("other")) {
			Intent intent = new Intent("com.cytalin.banglaentertainment1.MainACTIVITY");
			intent.putExtra("url", arrayList.get(i).get("channel_link"));
			intent.putExtra("stream_name", arrayList.get(i).get("stream_name"));
			intent.putExtra("state", arrayList.get(i).get("state"));
			context.startActivity(intent);
			showad();
		}else if (stream_link.equalsIgnoreCase("exo")) {
			// Kept in fields rather than used directly because openExoPlayer may run later from an
			// ad callback; a later exo call overwrites them.
			exoChannels = arrayList;
			exoIndex = i;
			exoContext = context;

			// When an ad is shown, the player is opened from the ad-closed callbacks instead of
			// here; with no ad loaded it opens at once.
			if (HomeActivity.showAdOrIncreaseCounter() && showad()) {
				// the ad is shown
			}else {
				openExoPlayer();
			}
		}else if (stream_link.equalsIgnoreCase("webtube")) {
			Intent intent = new Intent("com.cytalin.banglaentertainment1.webtube");
			intent.putExtra("url", arrayList.get(i).get("channel_link"));
			intent.putExtra("title", arrayList.get(i).get("channel_name"));
            intent.putExtra("state", arrayList.get(i).get("state"));
            intent.putExtra("tag", "player");
			context.startActivity(intent);
			showad();
		} else if (stream_link.equalsIgnoreCase("playStore")) {
			try {
				String appLink = arrayList.get(i).get("channel_link");
				// Both intents are started in turn. If no app handles the market URI,
				// startActivity throws, and the catch skips the web link.
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appLink)));
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ appLink)));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the exo player for the channel that videoClasscall kept.
	 */
	private void openExoPlayer() {
		Intent intent = new Intent("com.cytalin.banglaentertainment1.videoplayActivity");
		// exoChannels starts empty, so this depends on videoClasscall having stored an exo row
		// first; the ad callbacks check isExo for that.
		intent.putExtra("url", exoChannels.get(exoIndex).get("channel_link"));
		intent.putExtra("title", exoChannels.get(exoIndex).get("channel_name"));
		intent.putExtra("state", exoChannels.get(exoIndex).get("state"));
		exoContext.startActivity(intent);
	}

	/**
	 * Ignores case. Every row needs a non-null "category". An empty search keeps all rows.
	 */
	public ArrayList<HashMap<String, String>> filter(String search,
			ArrayList<HashMap<String, String>> arydata) {
		ArrayList<HashMap<String, String>> temp = new ArrayList<>();
		for (int i = 0; i < arydata.size(); i++) {
			// For example, the search "News" keeps a row whose category is "Bangla news", because
			// both sides are lowercased before contains.
			if (arydata.get(i).get("category").toLowerCase().contains(search.toLowerCase())) {
				temp.add(arydata.get(i));
			}
		}
		return temp;
	}

	public boolean isEmptyString(String string) {

		// The text "null" counts as empty after trimming, so " null " gives true and "NULL" gives
		// false; blank input such as "  " trims to length 0 and also gives true.
		if (string == null || string.trim().equals("null"))
			return true;
		else if (string.trim().length() <= 0)
			return true;
		else
			return false;
	}

	public void data_load(Context context, String URL,int type, PromptRunnable callback) {
		getallChanel(context, URL,type,callback);
	}



	public void getallChanel(final Context context, final String URL, final int type, final PromptRunnable callback)
	{
		 final BusyDialog busyDialog;

		// When offline, only an alert is shown; no fetch runs and the callback is never called.
		if (!NetInfo.isOnline(context)) {
			AlertMessage.showMessage(context, context.getString(R.string.app_name), "Sorry no internet connection available!");
		} else {
			// Each request gets its own dialog, which the handler below captures and dismisses
			// when the response arrives.
			busyDialog = new BusyDialog(context, true);
			busyDialog.show();
			try {
				print.message("video list URL: " + URL.trim());

				AsyncResponse asyncResponse = new AsyncResponse() {

					@Override
					public void processFinish(String str) {
						Log.e("TAG", "AsynResponse str : " + str);

						if (busyDialog != null) {
							busyDialog.dismis();
						}

						if (str != null) {
							try {
								// The callback runs inside dataAdd only when parsing yields an
								// object.
								dataAdd(str, context, type,callback);
							} catch (JsonSyntaxException e) {
								// A body that is not the expected JSON, such as an error page.
								showToast(context, "Please Try Again Later.");
							}
						} else {
							showToast(context, "Please Try Again Later.");
						}
					}
				};
				AsynTask myAsyn = new AsynTask(asyncResponse);
				myAsyn.execute(URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}





	/**
	 * The type code picks the Gson target class and the callback setter: 1 is an object, 2 an
	 * array, 3 and 4 rankings, 6 and 7 squads. Type 5 passes str unparsed. Any other code does
	 * nothing, and the callback does not run. For every code, setValue(true) follows the data
	 * setter and comes before run, so run sees both values.
	 */
	public void dataAdd(String str, final Context context, final int type, final PromptRunnable callback) {

		Gson gson = new Gson();

		if (type == 1) {
			// Gson returns null for empty input, so a str of "" skips the callback instead of
			// throwing.
			myjsonObject obj = gson.fromJson(str, myjsonObject.class);

			if (obj != null) {
				callback.setValueObj(obj);
				callback.setValue(true);
				callback.run();

			}
		}
		else if (type == 2) {
			myjsonArray[] ary = gson.fromJson(str, myjsonArray[].class);

			if (ary != null) {
				callback.setValueAry(ary);
				callback.setValue(true);
				callback.run();
			}
		}
		else if (type == 3) {
			myjsonObjectPlayerRanking obj = gson.fromJson(str, myjsonObjectPlayerRanking.class);

			if (obj != null) {
				callback.setValueObjPlayer(obj);
				callback.setValue(true);
				callback.run();

			}
		}
		else if (type == 4) {
			myjsonObjectTeamRanking objTeam = gson.fromJson(str, myjsonObjectTeamRanking.class);

			if (objTeam != null) {
				callback.setValueObjTeam(objTeam);
				callback.setValue(true);
				callback.run();

			}
		}
		else if (type == 5) {
			callback.setStringdata(str);
			callback.setValue(true);
			callback.run();

		}else if (type == 6) {
			myjsonObjectBplteamSquard objTeam = gson.fromJson(str, myjsonObjectBplteamSquard.class);

			if (objTeam != null) {
				callback.setValueObjBplTeam(objTeam);
				callback.setValue(true);
				callback.run();

			}
		}
		else if (type == 7) {
			myjsonObjectBplPlayerSquard objBplPlayer = gson.fromJson(str, myjsonObjectBplPlayerSquard.class);

			if (objBplPlayer != null) {
				callback.setValueObjBplPlayer(objBplPlayer);
				callback.setValue(true);
				callback.run();

			}
		}

	}


	public boolean isRunning(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The loop returns true when any listed task has a base activity from this package. On
		// newer Android the list holds only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (ctx.getPackageName().equalsIgnoreCase(
					task.baseActivity.getPackageName()))
				return true;
		}

		return false;
	}
	
	public void showToast(Context context, String message)
	{
		final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

		final CountDownTimer toastCountDown;
		// With a 5000 ms span and a 1000 ms interval, onTick shows the toast again about once a
		// second, keeping it on screen until onFinish cancels it after roughly five seconds.
		toastCountDown = new CountDownTimer(5000 /*5 Sec*/, 1000) {

		public void onTick(long millisUntilFinished) {
		toast.show();
		}
		public void onFinish() {
		toast.cancel();
		} };

		toast.show();
		toastCountDown.start();
	}


	public void loadAds() {
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId(Constant.inter_id);
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {


				// Loading the next ad right after a close means a later showad can find one ready.
				AdRequest adRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adRequest);
				Log.i("ad_loaded", "closed");
				// isExo still holds the value from the latest videoClasscall, so an ad shown for
				// an exo channel opens its player once closed.
				if (isExo) {
					openExoPlayer();
				}


			}


		});
		fbinterstitialAd = new InterstitialAd(this, Constant.fb_inter_id);
		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e(TAG, "Interstitial ad dismissed.");
				// Same reload-and-open steps as the AdMob close handler, so the exo route behaves
				// the same on either network.
				fbinterstitialAd.loadAd();
				Log.i("ad_loaded", "closed");
				if (isExo) {
					openExoPlayer();
				}

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		};
		fbinterstitialAd.setAdListener(interstitialAdListener);

		// load the ad
		fbinterstitialAd.loadAd();

	}

	/**
	 * AdMob takes precedence over Facebook. Nothing happens unless the chosen ad is loaded.
	 * Posting to the main looper lets callers on any thread use this. Returns whether an ad is shown.
	 */
	public boolean showad() {
		// These are else-if branches: with AdMob enabled but its ad not loaded, the method returns
		// false without trying Facebook.
		if (Constant.admob_enabled) {
			if (mInterstitialAd.isLoaded()) {

				// The handler posts to the main looper, so the ad is shown on the main thread
				// whatever thread called.
				Handler mainHandler = new Handler(Looper.getMainLooper());

				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						mInterstitialAd.show();
					}


				};
				mainHandler.post(myRunnable);
				// True means the show was posted, not that the ad is already on screen.
				return true;
			}

		}else if (Constant.facebook_enabled) {
			if (fbinterstitialAd.isAdLoaded()) {
				Handler mainHandler = new Handler(Looper.getMainLooper());

				Runnable myRunnable = new Runnable() {
					@Override
					public void run() {
						fbinterstitialAd.show();
					}
				};
				mainHandler.post(myRunnable);
				return true;
			}
		}
		// Reached when neither network is enabled or the chosen ad is not loaded yet.
		return false;
	}

	/*Ad config end*/
	
}
