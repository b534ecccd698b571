package lib.base.model.item;

/**
 * An item a banner can show: the image, the title, and the id to open when tapped.
 */
public interface MediaItem {
    String getJumpUrl();

    String getImgUrl();

    String getTitle();
}
