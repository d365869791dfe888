// Stand-in for AIHelp's customer-service SDK (net.aihelp): when the FAQ offers a conversation.
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    NEVER,
    ALWAYS,
    AFTER_MARKING_UNHELPFUL,
    ONLY_IN_ANSWER_PAGE
}
