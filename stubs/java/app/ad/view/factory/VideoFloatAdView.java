package app.ad.view.factory;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.placement.AdPlacementManager;

/** Stand-in for the ad SDK's VideoFloatAdView (SDK internals, served by no registry): the plain placeholder ad. */
public class VideoFloatAdView extends PlaceholderAdView {
    public VideoFloatAdView(Context context, AdPosition position, AdPlacementManager placementManager) {
        super(context, position);
    }
}
