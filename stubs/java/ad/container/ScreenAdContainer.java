package ad.container;

import android.content.Context;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.view.factory.PlaceholderAdView;

/** Stand-in for the ad SDK's screen-saver container (SDK internals, served by no registry): the plain placeholder ad. */
public class ScreenAdContainer extends PlaceholderAdView {
    public ScreenAdContainer(Context context) {
        super(context, AdPosition.SCREEN_SAVER);
    }
}
