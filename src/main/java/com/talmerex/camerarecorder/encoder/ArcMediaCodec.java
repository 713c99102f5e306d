package com.talmerex.camerarecorder.encoder;

/**
 * Handle of a hardware encoder, handed to the native recorder and live chat. The hardware encoder
 * is a device: this is a plain stand-in.
 */
public class ArcMediaCodec {
}
