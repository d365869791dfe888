// Stand-in for AIHelp's customer-service SDK (net.aihelp): hears whether initialisation succeeded.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized(boolean isSuccess, String message);
}
