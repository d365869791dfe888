// Stand-in for AIHelp's customer-service SDK (net.aihelp), which is not served: who answers a
// conversation first.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT,
    HUMAN_SUPPORT
}
