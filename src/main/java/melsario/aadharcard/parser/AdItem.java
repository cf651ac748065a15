package melsario.aadharcard.parser;

/**
 * One advertised app on the exit screen: its name and the address a tap opens.
 */
public class AdItem {

    private final String name;
    private final String url;

    public AdItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
