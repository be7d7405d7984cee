package imagechooser.com.imagechooser.model;

import java.util.List;

/**
 * One cached tattoo list as the server sends it: a status (1 when the list is usable), a message
 * and the images.
 */
public class TattooListModel2nd {

    public int status;
    public String msg;
    public List<Images> images;

    /**
     * One tattoo. The editor loads its sticker from image_location.
     */
    public static class Images {
        public String image_name;
        public String image_location;
    }
}
