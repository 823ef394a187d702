package app.item;

/**
 * One page of a tag screen: the tag, the page number parsed from its link, the link and its label.
 */
public class DownloadQuery {
    public String tagId;
    public int pageNumber;
    public String pageUrl;
    public String indexText;
}
