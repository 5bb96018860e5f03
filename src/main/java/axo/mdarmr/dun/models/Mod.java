/*
 * Holds one mod: its display name, description, image and addon filenames, and whether the user
 * liked it. StorageHelper keys saved likes by the addon filename alone, so two mods with the same
 * addon filename share one saved like.
 */
package axo.mdarmr.dun.models;

public class Mod {
    private String name;
    private String description;
    private String imageFilename;
    private String addonFilename;
    private boolean liked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public String getAddonFilename() {
        return addonFilename;
    }

    public void setAddonFilename(String addonFilename) {
        this.addonFilename = addonFilename;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
