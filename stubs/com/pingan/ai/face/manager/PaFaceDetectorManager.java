// Stand-in for the SDK's face detector; it detects nothing, and its version is this stand-in's
// own: "stub-1.0".
package com.pingan.ai.face.manager;

public class PaFaceDetectorManager {
    private static final PaFaceDetectorManager sInstance = new PaFaceDetectorManager();

    public static PaFaceDetectorManager getInstance() {
        return sInstance;
    }

    public String getVersion() {
        return "stub-1.0";
    }
}
