// Stand-in for AIHelp's customer-service SDK (net.aihelp): how a conversation opens (the human-support button setting is not kept).
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public final class ConversationConfig {
    private final ConversationIntent conversationIntent;

    private ConversationConfig(Builder builder) {
        conversationIntent = builder.conversationIntent;
    }

    public ConversationIntent getConversationIntent() {
        return conversationIntent;
    }

    public static final class Builder {
        private ConversationIntent conversationIntent = ConversationIntent.BOT_SUPPORT;

        public Builder setConversationIntent(ConversationIntent conversationIntent) {
            this.conversationIntent = conversationIntent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean alwaysShow) {
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(this);
        }
    }
}
