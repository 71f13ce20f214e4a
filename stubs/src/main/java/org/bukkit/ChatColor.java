/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit;

public enum ChatColor {
    AQUA('b'), GRAY('7'), GOLD('6'), GREEN('a'), RED('c');

    private final String code;

    ChatColor(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
