/*
 * Holds a YouTube owner's id, picture URL, title and subscriber text, all set through the one
 * constructor.
 */
package quavabex.movies.hanju.dto;

public class YoutubeOwnerInfoDto {
	public String id;
	public String picUrl;
	public String title;
	public String subscriberTxt;
	
	public YoutubeOwnerInfoDto(String id, String picUrl, String title, String subscriberTxt) {
		this.id = id;
		this.picUrl = picUrl;
		this.title = title;
		this.subscriberTxt = subscriberTxt;
	}
}
