package app.ad.view.factory;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.placement.AdPlacementManager;

/** Stand-in for the ad SDK's ImageGifAdView (SDK internals, served by no registry): the plain placeholder ad. */
public class ImageGifAdView extends PlaceholderAdView {
    public ImageGifAdView(Context context, AdPosition position, AdPlacementManager placementManager) {
        super(context, position);
    }
}
