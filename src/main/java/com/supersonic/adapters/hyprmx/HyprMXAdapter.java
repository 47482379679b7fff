/*
 * Bridges the HyprMX rewarded-video SDK into the Supersonic mediation layer through one shared
 * adapter instance. initRewardedVideo validates the configuration and starts the availability
 * timer. On the UI thread it then initializes HyprMX and asks a presentation object to prepare
 * offers. The offer callbacks cancel the timer, update the shared RewardedVideoHelper and report
 * availability changes to the registered listener. showRewardedVideo consumes an available video
 * and launches MediationHMXActivity. The listener should be set before init, because validation
 * and the timer receive the field's value at that moment.
 */
package com.supersonic.adapters.hyprmx;

import android.app.Activity;
import android.content.Intent;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OfferHolder;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

import java.util.HashMap;

public class HyprMXAdapter extends AbstractAdapter implements OfferHolder.OnOffersAvailableResponseReceivedListener {

    private static final String VERSION = "2.1.1";
    private static final String CORE_SDK_VERSION = "4.0.1";

    private RewardedVideoHelper mRewardedVideoHelper = new RewardedVideoHelper();
    private HyprMXConfig mAdapterConfig =  new HyprMXConfig();
    private Activity mActivity;
    /**
     * Static singleton handed out by startAdapter and getInstance, so it outlives any single
     * activity.
     */
    private static HyprMXAdapter mInstance;
    private RewardedVideoManagerListener mRewardedVideoManager;
    /**
     * Assigned on the UI thread after a successful init; showRewardedVideo does nothing while it
     * is still null.
     */
    private HyprMXPresentation mxPresentation;

    private HyprMXAdapter(String providerName, String providerUrl) {
        super(providerName, providerUrl);
    }

    /**
     * Lazily creates the singleton; later calls return the first instance and ignore their
     * arguments.
     */
    static public HyprMXAdapter startAdapter(String providerName, String providerUrl) {
        if (mInstance == null) {
            mInstance = new HyprMXAdapter(providerName, providerUrl);
        }
        return mInstance;
    }

    static HyprMXAdapter getInstance() {
        return mInstance;
    }

    @Override
    public int getMaxRVAdsPerIteration() {
        return mAdapterConfig.getMaxAdsPerIteration();
    }

    @Override
    public int getMaxISAdsPerIteration() {
        // Returns 0 because this adapter serves no interstitials.
        return 0;
    }

    RewardedVideoManagerListener getRewardedVideoManager() {
        return mRewardedVideoManager;
    }

    HyprMXPresentation getMxPresentation() {
        return mxPresentation;
    }

    Placement getPlacement() {
        // Looks up the placement by the name recorded in showRewardedVideo, so it reflects the
        // most recent show request.
        return mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());
    }

    RewardedVideoHelper getRewardedVideoHelper() {
        return mRewardedVideoHelper;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    @Override
    public void setRewardedVideoListener(RewardedVideoManagerListener listener) {
        mRewardedVideoManager = listener;
    }

    @Override
    public void initRewardedVideo(final Activity activity, final String appKey, final String userId) {

        // The helper reset and the video cap happen before validation, so they apply even when the
        // configuration turns out to be invalid.
        mRewardedVideoHelper.reset();
        mRewardedVideoHelper.setMaxVideo(mAdapterConfig.getMaxVideos());

	    mActivity = activity;

        ConfigValidationResult validationResult = validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(mAdapterConfig,
                                                                                                               mRewardedVideoManager);

        // When the result is invalid, nothing below runs: no timer starts and HyprMX is not
        // initialized.
        if (validationResult.isValid()) {
            // The timer is cancelled when onOffersAvailable or onNoOffersAvailable arrives;
            // onError also reaches the latter.
            startRVTimer(mRewardedVideoManager);

		    final String distributorId = mAdapterConfig.getDistributorId();
		    final String propertyId = mAdapterConfig.getPropertyId();
            log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() +
                ":init(Activity:" + activity.getClass().getSimpleName() + ", distributorId:" + distributorId + ", propertyId:" + propertyId + ")", 1);

            // HyprMX setup is posted to the UI thread, and mxPresentation stays null until this
            // runnable runs, so an earlier show call is ignored.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HyprMXHelper.getInstance(mActivity.getApplicationContext(), distributorId, propertyId, userId);

                    mxPresentation = new HyprMXPresentation();
                    // Registers this adapter as the offers listener, so the outcome comes back
                    // through onOffersAvailable, onNoOffersAvailable or onError.
                    mxPresentation.prepare(HyprMXAdapter.this);
                }
            });
        }
    }

    @Override
    public void showRewardedVideo() {
    }

	@Override
	public void showRewardedVideo(String placementName) {
		if (mxPresentation != null) {
			boolean shouldNotifySupersonic = false;

			// Availability is read once here; below, the return value of increaseCurrentVideo or
			// setVideoAvailability decides whether the listener is notified.
			boolean videoAvailable = mRewardedVideoHelper.isVideoAvailable();
			if (videoAvailable) {
				shouldNotifySupersonic = mRewardedVideoHelper.increaseCurrentVideo();
				mRewardedVideoHelper.setPlacementName(placementName);
				// Launches from mActivity, the activity most recently passed to init or onResume.
				Intent i = new Intent(mActivity, MediationHMXActivity.class);
				mActivity.startActivity(i);
			} else {
				// With no video available the show fails, and the notification below always fires
				// because !videoAvailable is true.
				shouldNotifySupersonic = mRewardedVideoHelper.setVideoAvailability(false);
				mRewardedVideoManager.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"), this);
			}

			// notify supersonic if needed
			if ((!videoAvailable) || (shouldNotifySupersonic)) {
				if (mRewardedVideoManager != null) {
					mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
				}
			}
		}

	}

	@Override
    public boolean isRewardedVideoAvailable() {
        boolean result = false;
        try {
            // Any exception from the helper is treated as no video available.
            result = mRewardedVideoHelper.isVideoAvailable();
        } catch (Exception e) {

        }

        return result;
    }

    @Override
    public void onResume(Activity activity) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":onResume(Activity:" + activity.getClass().getSimpleName() + ")", 1);
        // Keeps the resumed activity so that later show calls launch from it.
        mActivity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":onPause(Activity:" + activity.getClass().getSimpleName() + ")", 1);
    }

    @Override
    public void setAge(int age) {
        try {
            HashMap<String, String> information = new HashMap<String, String>();
            information.put("age", String.valueOf(age));
            // Age is sent as a string; any exception is swallowed, so the value is silently
            // dropped on failure.
            HyprMXHelper.getInstance().setRequiredInformation(information);
        } catch (Exception e) {
        }
    }

    @Override
    public void setGender(String gender) {
        try {
            HashMap<String, String> information = new HashMap<String, String>();
            // Only the exact strings "male" and "female" map to m and f; any other value,
            // including null, leaves the map empty, and nothing is sent.
            if ("male".equals(gender)) {
                information.put("gender", "m");
            } else if ("female".equals(gender)) {
                information.put("gender", "f");
            }
            if (information.size() > 0) {
                HyprMXHelper.getInstance().setRequiredInformation(information);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setMediationSegment(String segment) {
    }

    @Override
    public void onOffersAvailable(OffersAvailableResponse offersAvailableResponse) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onOffersAvailable", 1);
        try {
            cancelRVTimer();
            // The listener is told only when setVideoAvailability returns true and a listener is
            // registered; any exception is swallowed.
            boolean shouldNotifySupersonic = mRewardedVideoHelper.setVideoAvailability(true);
		    if ( (shouldNotifySupersonic != false) &&
                 (mRewardedVideoManager != null) ) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onNoOffersAvailable(OffersAvailableResponse offersAvailableResponse) {
        SupersonicLoggerManager.getLogger().log(SupersonicLogger.SupersonicTag.INTERNAL, "onNoOffersAvailable", 1);
        try {
            cancelRVTimer();
            boolean shouldNotifySupersonic = mRewardedVideoHelper.setVideoAvailability(false);
            if ( (shouldNotifySupersonic != false) &&
                 (mRewardedVideoManager != null) ) {
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(int httpStatusCode) {
        // Treats any HTTP error as having no offers, passing null because no response object
        // exists, then logs the status at level 2.
        onNoOffersAvailable(null);

        log(SupersonicLogger.SupersonicTag.NATIVE, getProviderName() + ":onError(httpStatusCode:" + httpStatusCode + ")", 2);
    }

    // Interstitial API's (Not supported by HyprMX)
	@Override
	public void setInterstitialListener(InterstitialManagerListener listener) {
	}

	@Override
	public void initInterstitial(Activity activity, String appKey,
								 String userId) {
	}

	@Override
	public void loadInterstitial() {
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public void showInterstitial(String placementName) {
	}

	@Override
	public boolean isInterstitialReady() {
		return false;
	}
}
