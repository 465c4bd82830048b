package app.almanac.ui;

/**
 * The 《用户协议》 link of the consent dialog.
 */
public class UserAgreementSpan extends DocumentLinkSpan {
    public UserAgreementSpan(ProtocolDialog dialog, String color) {
        super(dialog, color, AppConstants.DOC_URL_ONE);
    }
}
