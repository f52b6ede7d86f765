package app.ad.view.factory;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.placement.AdPlacementManager;

/** Stand-in for the ad SDK's SingleTypeAdView (SDK internals, served by no registry): the plain placeholder ad, whatever the screen type. */
public class SingleTypeAdView extends PlaceholderAdView {
    public SingleTypeAdView(Context context, AdPosition position, AdPlacementManager placementManager, int screenType) {
        super(context, position);
    }
}
