package com.veldemex.jafs.compat.rht;

import com.veldemex.jafs.gameplay.CoexistenceNotice;

/**
 * Recovery and Hunger Tweaks also heals players, so running beside it doubles
 * the healing. JAFS only tells the player at login.
 */
public final class RhtNotice implements CoexistenceNotice
{
    public static final String MOD_ID = "recoveryhungertweaks";

    /**
     * This is only a warning line; nothing here changes how either mod heals.
     */
    public static final String LINE =
        "JAFS: Recovery and Hunger Tweaks is installed; both mods heal players. Remove one of them.";

    @Override
    public String loginLine()
    {
        return LINE;
    }
}
