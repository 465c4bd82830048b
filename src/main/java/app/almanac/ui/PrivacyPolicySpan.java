package app.almanac.ui;

/**
 * The 《隐私政策》 link of the consent dialog.
 */
public class PrivacyPolicySpan extends DocumentLinkSpan {
    public PrivacyPolicySpan(ProtocolDialog dialog, String color) {
        super(dialog, color, AppConstants.DOC_URL_TWO);
    }
}
