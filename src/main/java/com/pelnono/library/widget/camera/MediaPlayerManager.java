package com.pelnono.library.widget.camera;

import android.app.Application;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * 在给定 Surface 上循环播放一段录像
 */
public class MediaPlayerManager {
    private static MediaPlayerManager instance;
    private MediaPlayer player;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance(Application context) {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public void playMedia(Surface surface, String path) {
        stopMedia();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setSurface(surface);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException e) {
            stopMedia();
        }
    }

    public void stopMedia() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
