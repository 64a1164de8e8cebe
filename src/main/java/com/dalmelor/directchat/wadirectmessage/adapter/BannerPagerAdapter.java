/*
 * Builds one ImageView per banner for a looping pager and loads the banner's image URL with Glide
 * over a placeholder. A tap passes the banner's package to MoreAppsAdapter.openStorePage, so
 * banner pages and more-app rows reach the store the same way.
 */
package com.dalmelor.directchat.wadirectmessage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.dalmelor.directchat.wadirectmessage.R;
import com.dalmelor.directchat.wadirectmessage.model.BannerAdItem;

import java.util.ArrayList;

/** Home's banner pages: each shows a banner image; a tap opens its app's store page. */
public class BannerPagerAdapter extends LoopingPagerAdapter<BannerAdItem> {

    public BannerPagerAdapter(Context context, ArrayList<BannerAdItem> banners, boolean isInfinite) {
        super(context, banners, isInfinite);
    }

    @Override
    protected View inflateView(ViewGroup container, final BannerAdItem banner) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to fill the page in both axes, so its aspect ratio is not
        // kept.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(banner.bannerImage).placeholder(R.mipmap.ic_banner).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppsAdapter.openStorePage(context, banner.appPackage);
            }
        });
        return image;
    }
}
