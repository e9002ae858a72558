package com.zalnerix.training.components

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.calendar.field.ControlVisibilityListener
import app.calendar.field.PlayerStateListener
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R

/**
 * Shows a tappable preview frame that is swapped on tap for either an embedded web page or a
 * looping video player.
 */
class PlayerExerciseComponent(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    lateinit var player: SimpleExoPlayer
    lateinit var playerView: PlayerView
    private lateinit var previewFrame: View
    private lateinit var previewImage: ImageView
    private lateinit var webViewVideo: WebView
    private lateinit var playPreviewButton: ImageView

    init {
        removeAllViews()
        // Inflated with a null root and then added below, so the layout's root becomes this
        // frame's only child after removeAllViews.
        val view = inflate(context, R.layout.layout_player_component, null)
        player = SimpleExoPlayer.Builder(context).build()
        playerView = view.findViewById(R.id.exo_player_view_workout_details)
        previewFrame = view.findViewById(R.id.frame_preview_workout_details)
        previewImage = view.findViewById(R.id.imageView_preview_workout_details)
        webViewVideo = view.findViewById(R.id.webview_player_video)
        playPreviewButton = view.findViewById(R.id.iv_play_preview)
        addView(view)
    }

    /**
     * When webUrl is non-null, videoUrl is ignored. In both branches nothing loads until the
     * preview frame is tapped.
     */
    fun setupMedia(webUrl: String?, videoUrl: String?) {
        if (webUrl != null) {
            previewFrame.setOnClickListener {
                previewFrame.visibility = View.GONE
                webViewVideo.visibility = View.VISIBLE
                val webSettings = webViewVideo.settings
                // JavaScript is switched on only at tap time, just before the page is loaded.
                webSettings.javaScriptEnabled = true
                webViewVideo.loadUrl(webUrl)
            }
        } else {
            playerView.player = player
            // Set before prepare so playback starts as soon as the source is ready, from position
            // zero.
            player.playWhenReady = true
            player.seekTo(player.currentWindowIndex, DEFAULT_POSITION.toLong())
            player.addListener(PlayerStateListener(this))
            playerView.setControllerVisibilityListener(ControlVisibilityListener(this))
            // The looping source is built now but only prepared on tap, so loading starts then and
            // the clip repeats endlessly.
            val mediaSource = LoopingMediaSource(
                ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory("userAgent"), DefaultExtractorsFactory())
                    .createMediaSource(Uri.parse(videoUrl))
            )
            previewFrame.setOnClickListener {
                previewFrame.visibility = View.GONE
                playerView.visibility = View.VISIBLE
                FirebaseAnalytics.getInstance(context).logEvent("Evnt_Btn_EntrenoDetalleScreen_Play", null)
                player.prepare(mediaSource)
            }
        }
    }

    fun loadPreview(imageUrl: String?, thumbnailUrl: String?) {
        // The thumbnail request is shown while the full image at imageUrl is still loading.
        Glide.with(previewImage)
            .load(imageUrl)
            .thumbnail(Glide.with(previewImage).load(thumbnailUrl))
            .into(previewImage)
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

}
