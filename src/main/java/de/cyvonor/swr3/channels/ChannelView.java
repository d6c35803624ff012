/*
 * A RelativeLayout list item that shows one channel's logo. It is inflated from view_channel,
 * finds the logo view after inflation and, on bind, passes the ChannelApp's icon reference to that
 * view. createHolder wraps a newly inflated view in a TypedViewHolder.
 */
package de.cyvonor.swr3.channels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import de.cyvonor.android.impl.AndroidView;
import de.cyvonor.android.impl.TypedViewHolder;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.content.ContentImageView;

public class ChannelView extends RelativeLayout implements AndroidView<ChannelApp, ChannelView> {
    /**
     * Assigned in onFinishInflate, so calling bind before inflation has finished would dereference
     * null.
     */
    private ContentImageView channelLogoImageView;

    public ChannelView(Context context) { super(context); }
    public ChannelView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    public ChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        channelLogoImageView = findViewById(R.id.item_sub_content_channel_image);
    }

    @Override
    public void bind(ChannelApp data, LifecycleOwner owner) {
        // The icon reference is the only value bound from the ChannelApp.
        this.channelLogoImageView.setChannel(data.getIconRef());

    }

    @Override
    public TypedViewHolder<ChannelApp, ChannelView> createHolder(ViewGroup parent) {
        // The holder wraps a new view inflated into the parent, not this instance.
        ChannelView view = create(parent);
        return new TypedViewHolder<>(view);
    }

    public static ChannelView create(ViewGroup parent) {
        // attachToRoot is false so that the parent adds the view later. The cast requires the root
        // of view_channel to be a ChannelView.
        return (ChannelView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_channel, parent, false);
    }

    @Override
    public ChannelView self() {
        return this;
    }
}
