package enums;

/**
 * The button a dialog was closed with.
 */
public enum DialogButton {
    /**
     * Only two buttons are told apart; there is no neutral value.
     */
    KEY_POSITIVE_BUTTON,
    KEY_NEGATIVE_BUTTON
}
