/*
 * Gives six XML resources, network_security_config and five standalone_badge variants, the
 * consecutive compile-time int IDs 2131886080 through 2131886085, in name order.
 */
package quavabex.movies.hanju;

public final class R$xml {
    public static final int network_security_config = 2131886080;

    public static final int standalone_badge = 2131886081;

    public static final int standalone_badge_gravity_bottom_end = 2131886082;

    public static final int standalone_badge_gravity_bottom_start = 2131886083;

    public static final int standalone_badge_gravity_top_start = 2131886084;

    public static final int standalone_badge_offset = 2131886085;
}
