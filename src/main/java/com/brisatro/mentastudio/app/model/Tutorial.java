package com.brisatro.mentastudio.app.model;

/**
 * One tutorial slide: its position, an optional title and the text (both HTML) and a drawable.
 */
public class Tutorial {

    private int position;
    private String title;
    private String texto;
    private int image;

    public Tutorial(int position, String title, String texto, int image) {
        this.position = position;
        this.title = title;
        this.texto = texto;
        this.image = image;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getTexto() {
        return texto;
    }

    public int getImage() {
        return image;
    }
}
