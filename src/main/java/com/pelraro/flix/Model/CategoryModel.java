package com.pelraro.flix.Model;

/**
 * One category or subcategory row, as the category lists show it and pass it on by id.
 */
public class CategoryModel {

    /**
     * Filled from the "id" field of each element of the categories reply.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Filled from the "title" field.
        this.title = title;
    }
}
