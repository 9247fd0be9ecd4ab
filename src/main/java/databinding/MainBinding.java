/*
 * Inflates the main layout and looks up its child views once by id, keeping them in final fields
 * for the activity; the layout's root must be a FrameLayout, which serves as both container and
 * binding root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.selralia.mouseripple.R;

import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding of the main layout; its root is the clickable container.
 */
public final class MainBinding implements ViewBinding
{
    public final FrameLayout container;
    public final FrameLayout rippleLayout;
    public final TextView hintText;
    public final TextView textView;
    public final TextView blinkText;
    public final BannerAdView bannerAdView;

    /**
     * findViewById returns null rather than throwing, so a view id missing from the layout leaves
     * that field null.
     */
    private MainBinding(FrameLayout root)
    {
        container = root;
        rippleLayout = root.findViewById(R.id.rippleLayout);
        hintText = root.findViewById(R.id.hintText);
        textView = root.findViewById(R.id.textView);
        blinkText = root.findViewById(R.id.blinkText);
        bannerAdView = root.findViewById(R.id.bannerAdView);
    }

    @Override
    public FrameLayout getRoot()
    {
        return container;
    }

    public static MainBinding inflate(LayoutInflater inflater)
    {
        // A null parent with attachToRoot false returns the inflated root unattached, without
        // layout params from a container.
        return new MainBinding((FrameLayout) inflater.inflate(R.layout.main, null, false));
    }
}
