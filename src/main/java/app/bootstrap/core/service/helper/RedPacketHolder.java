package app.bootstrap.core.service.helper;

/**
 * The red packet holder handed to RedPackDialogUtil.showVoiceDialog (type only).
 */
public class RedPacketHolder {
}
