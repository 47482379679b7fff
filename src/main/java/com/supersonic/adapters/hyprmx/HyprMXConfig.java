/*
 * Describes the HyprMX provider's configuration for the mediation SDK's validation framework. It
 * names the mandatory and optional rewarded-video keys and checks that the distributor and
 * property ids are non-empty. It also reads and writes both ids in the provider's rewarded-video
 * settings. Video caps come from the base class.
 */
package com.supersonic.adapters.hyprmx;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class HyprMXConfig extends AbstractAdapterConfig {

    public static final String PROVIDER_NAME = "HyprMX";

    private final String KEY_PROPERTY_ID = "propertyId";
    private final String KEY_DISTRIBUTOR_ID = "distributorId";

    HyprMXConfig() {
        super(PROVIDER_NAME);
    }

    public String getPropertyId() {
        // optString returns an empty string, never null, when the key is missing.
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_PROPERTY_ID);
    }

    public String getDistributorId() {
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_DISTRIBUTOR_ID);
    }

    int getMaxVideos() {
        return super.getMaxVideosToPresent();
    }

    int getMaxAdsPerIteration()
    {
        return super.getMaxRVAdsPerIterationToPresent();
    }

    public void setPropertyId(String propertyId) {
        mProviderSettings.setRewardedVideoSettings(KEY_PROPERTY_ID, propertyId);
    }

    public void setDistributorId(String distributorId) {
        mProviderSettings.setRewardedVideoSettings(KEY_DISTRIBUTOR_ID, distributorId);
    }

    @Override
    protected ArrayList<String> initializeMandatoryFields() {
        ArrayList<String> mandatoryFields = new ArrayList<String>();
	    mandatoryFields.add(KEY_PROPERTY_ID);
	    mandatoryFields.add(KEY_DISTRIBUTOR_ID);
	    // requestUrl is mandatory, but validateMandatoryField applies no further check to it.
	    mandatoryFields.add("requestUrl");

	    return mandatoryFields;
    }

	@Override
	protected ArrayList<String> initializeOptionalFields() {
		ArrayList<String> optionalFields = new ArrayList<String>();
		// Both optional fields are listed, but validateOptionalField accepts any value for them.
		optionalFields.add("maxAdsPerSession");
		optionalFields.add("maxAdsPerIteration");

		return optionalFields;
	}

	@Override
    protected void validateOptionalField(JSONObject jsonObject, String field, ConfigValidationResult validationRes) {
    }

    @Override
    protected void validateMandatoryField(JSONObject jsonObject, String field, ConfigValidationResult validationRes) {
        String fieldValue;

        try {
            fieldValue = jsonObject.optString(field);
	        
	        // Only the two id fields are checked for emptiness here; any other mandatory field
	        // passes this method unchecked.
	        if (KEY_DISTRIBUTOR_ID.equals(field)) {
                validateNonEmptyString(KEY_DISTRIBUTOR_ID, fieldValue, validationRes);
            } else if (KEY_PROPERTY_ID.equals(field)) {
                validateNonEmptyString(KEY_PROPERTY_ID, fieldValue, validationRes);
            }
        } catch (Throwable e) {
            // Any throwable during the check marks the whole result invalid for this field.
            validationRes.setInvalid(ErrorBuilder.buildInvalidKeyValueError(field, PROVIDER_NAME, null));
        }
    }

    @Override
    protected void adapterPostValidation(JSONObject jsonObject,
    		ConfigValidationResult validationRes) {
    }

}
