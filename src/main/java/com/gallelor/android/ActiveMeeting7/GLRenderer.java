package com.gallelor.android.ActiveMeeting7;

/**
 * The OpenGL renderer a video slot may hold instead of a VidDecWindow. No slot uses it: decoded
 * video is drawn by VidDecWindow (bitmap) or by the engine on a VideoRender surface.
 */
public class GLRenderer {
}
