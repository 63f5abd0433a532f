/*
 * Immutable-by-constructor holder for one game entry read from Firebase: display name, image
 * string for Glide, the URL handed to the game screen, and an orientation value kept as text.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Games.Pojo;

public class Game  {

    String name,image,openurl,orientation;

    public Game(String name, String image, String openurl,String orientation) {
        this.name = name;
        this.image = image;
        this.openurl = openurl;
        this.orientation=orientation;
    }

    public String getName() {
        return name;
    }

    /**
     * Orientation stays a String here; SlideFragment turns it into an int with Integer.parseInt
     * only when Play is pressed.
     */
    public String getOrientation() {
        return orientation;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpenurl() {
        return openurl;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }
}
