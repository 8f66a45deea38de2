/*
 * Builds one viewer page from a Bundle of arguments, so a page Android recreates rebuilds itself
 * from that same Bundle. onCreateView loads the photo through ImageLoader and fills the title and
 * caption; setCaptionVisible updates the Bundle and, while the views exist, the caption view
 * itself.
 */
package com.mivorio.dev672710.app701255;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. The caption can be hidden.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    /** Lost when Android recreates the fragment; made anew then. */
    private ImageLoader imageLoader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageLoader imageLoader) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        // The long-press menu is built by the viewer activity.
        registerForContextMenu(photo);
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        imageLoader.load(args.getString(ARG_ASSET_PATH), photo);
        ((TextView)view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // Read on every view creation, so a page whose views were destroyed and rebuilt shows the
        // last setting setCaptionVisible stored.
        captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so setCaptionVisible leaves a destroyed layout alone and only records the state.
        captionView = null;
    }

    /**
     * Hides or shows the caption, fading it when animate is set. Before the page has its views,
     * the state is kept for when they are made.
     */
    public void setCaptionVisible(final boolean show, boolean animate) {
        // Written to the arguments first, so the state holds even when the view is absent or
        // replaced later.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, show);
        final View caption = captionView;
        if (caption == null) {
            return;
        }
        // Stops a fade still running from an earlier call, so only one animation drives the alpha.
        ViewCompat.animate(caption).cancel();
        if (!animate) {
            // Restores full alpha in case a cancelled fade left it partway.
            caption.setAlpha(1f);
            caption.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        // A hidden caption starts transparent but visible so the fade-in can be seen; one already
        // showing fades from its current alpha.
        if (show && caption.getVisibility() != View.VISIBLE) {
            caption.setAlpha(0f);
            caption.setVisibility(View.VISIBLE);
        }
        ViewCompat.animate(caption).alpha(show ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Alpha goes back to 1 even after a fade-out, leaving the GONE caption ready to
                // appear opaque when next shown.
                caption.setAlpha(1f);
                caption.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
