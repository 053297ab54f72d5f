package app.init;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.appodeal.ads.Appodeal;

import app.init.settings.AppSettings;

public abstract class AdRenderer<AdRequestType extends AdRequest<AdObjectType>, AdObjectType extends EndMarker, RendererParamsType extends RendererParams> {

    /**
     * Unified way for showing ads
     *
     * @param activity      at that time visible activity
     * @param rendererParam container with params which needed for render ad
     * @param adMatrixRow   linked matrix row
     * @return showing result
     */
    public boolean show(@NonNull Activity activity, @NonNull RendererParamsType rendererParam, @NonNull MatrixBase<AdObjectType, AdRequestType, ?> adMatrixRow) {
        // Stays null only when every check passes; it is the single failure reported otherwise.
        ShowFailure failure = null;

        // An invalid row is rejected before its params are touched, so it keeps whatever params it
        // had.
        if (!adMatrixRow.isValid) {
            failure = ShowFailure.notInitialized;
        } else {
            // The params are stored before the remaining checks, so a disabled, paused or offline
            // failure is reported with the caller's params.
            adMatrixRow.params = rendererParam.params;

            // Checks run in this order and the first match wins, so only one failure is reported
            // per call.
            if (adMatrixRow.isDisabled) {
                failure = ShowFailure.disabled;
            } else if (AppSettings.getInstance().config.isSegmentDisabled(adMatrixRow.placement)) {
                failure = ShowFailure.disabledBySegment;
            } else if (Appodeal.d) {
                failure = ShowFailure.paused;
            } else if (!CellReader.isNetworkAvailable(activity)) {
                failure = ShowFailure.networkError;
            }

            if (failure == null) {
                // The subclass result is returned as is; no failure is reported here if render
                // returns false.
                return render(activity, rendererParam, adMatrixRow);
            }
        }

        reportShowFailure(activity, rendererParam, adMatrixRow, failure);
        return false;
    }

    /**
     * Rendering of ad;
     * Implement their rendering by overriding this method. This method call from {@link #show(Activity, RendererParams, MatrixBase)}
     *
     * @param activity      at that time visible activity
     * @param rendererParam container with params which needed for render ad
     * @param adMatrixRow   linked matrix row
     * @return showing result
     */
    public abstract boolean render(@NonNull Activity activity, @NonNull RendererParamsType rendererParam, @NonNull MatrixBase<AdObjectType, AdRequestType, ?> adMatrixRow);

    /**
     * Overrides must call super, or the row never receives reportFailure.
     */
    @CallSuper
    public void reportShowFailure(@NonNull Activity activity, @NonNull RendererParamsType rendererParam, @NonNull MatrixBase<AdObjectType, AdRequestType, ?> adMatrixRow, @NonNull ShowFailure failure) {
        adMatrixRow.reportFailure(failure.title, failure.message);
    }

    /**
     * Shared instances; every built-in failure uses the same "Show Failed" title.
     */
    public static class ShowFailure {

        public static final ShowFailure notInitialized = new ShowFailure("Show Failed", "isn't initialized");

        public static final ShowFailure networkError = new ShowFailure("Show Failed", "Network Connection");

        public static final ShowFailure paused = new ShowFailure("Show Failed", "Pause");

        public static final ShowFailure disabled = new ShowFailure("Show Failed", "disabled");

        public static final ShowFailure disabledBySegment = new ShowFailure("Show Failed", "disabled by segment");


        @NonNull
        public final String title;

        @NonNull
        public final String message;

        public ShowFailure(@NonNull String title, @NonNull String message) {
            this.title = title;
            this.message = message;
        }
    }

    public AdRenderer(@NonNull String infoTag) {

    }

}
