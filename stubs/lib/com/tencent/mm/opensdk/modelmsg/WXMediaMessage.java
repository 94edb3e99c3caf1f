// Stand-in for the WeChat SDK's WXMediaMessage: a shared message with title, text, thumb and content.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    /**
     * No thumbData size limit is checked here, while the WeChat SDK rejects an oversized thumb.
     */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message (a web page, ...). */
    public interface IMediaObject {
    }
}
