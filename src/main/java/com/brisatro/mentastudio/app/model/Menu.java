/*
 * Describes one menu entry: its id, title text, two icon values, the FragmentType tied to it,
 * whether it is selected, and two further flags, capital and newBlock. The class is a plain
 * holder, with a getter and a setter for every field.
 */
package com.brisatro.mentastudio.app.model;

import com.brisatro.mentastudio.app.enums.FragmentType;

import java.io.Serializable;

public class Menu implements Serializable{
    private int idMenu;
    private String dsTitulo;
    private int ico;
    private int icoActive;
    /**
     * Set by every constructor, unlike capital and newBlock.
     */
    private boolean seleccionado;
    private FragmentType tipofragment;
    private boolean capital;
    private boolean newBlock;



    /**
     * Sets every field. The two shorter overloads drop newblock and then capital, and those fields
     * keep Java's default of false.
     */
    public Menu(int idMenu, String titulo,int ico, int icoActive,FragmentType tipofragment, boolean seleccionado, boolean capital, boolean newblock) {
        this.dsTitulo = titulo;
        this.ico = ico;
        this.icoActive = icoActive;
        this.seleccionado = seleccionado;
        this.idMenu = idMenu;
        this.tipofragment = tipofragment;
        this.capital = capital;
        this.newBlock = newblock;
    }

    /**
     * Leaves newBlock false.
     */
    public Menu(int idMenu, String titulo,int ico, int icoActive,FragmentType tipofragment, boolean seleccionado, boolean capital) {
        this.dsTitulo = titulo;
        this.ico = ico;
        this.icoActive = icoActive;
        this.seleccionado = seleccionado;
        this.idMenu = idMenu;
        this.tipofragment = tipofragment;
        this.capital = capital;
    }

    /**
     * Leaves both capital and newBlock false.
     */
    public Menu(int idMenu, String titulo,int ico, int icoActive,FragmentType tipofragment, boolean seleccionado) {
        this.dsTitulo = titulo;
        this.ico = ico;
        this.icoActive = icoActive;
        this.seleccionado = seleccionado;
        this.idMenu = idMenu;
        this.tipofragment = tipofragment;
    }

    public int getIdMenu() {
        return idMenu;
    }

    public void setIdMenu(int idMenu) {
        this.idMenu = idMenu;
    }

    public String getDsTitulo() {
        return dsTitulo;
    }

    public void setDsTitulo(String dsTitulo) {
        this.dsTitulo = dsTitulo;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public int getIcoActive() {
        return icoActive;
    }

    public void setIcoActive(int icoActive) {
        this.icoActive = icoActive;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public FragmentType getTipofragment() {
        return tipofragment;
    }

    public void setTipofragment(FragmentType tipofragment) {
        this.tipofragment = tipofragment;
    }

    public boolean isCapital() {
        return capital;
    }

    public void setCapital(boolean capital) {
        this.capital = capital;
    }

    public boolean isNewBlock() {
        return newBlock;
    }

    public void setNewBlock(boolean newBlock) {
        this.newBlock = newBlock;
    }
}
