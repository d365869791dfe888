// Stand-in for AIHelp's customer-service SDK (net.aihelp): the push service of the user's token.
package net.aihelp.config.enums;

public enum PushPlatform {
    FIREBASE
}
