package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The personalised page, as it is shown and cached: its menu of rows.
 */
public class PersonalEntity implements Serializable {

    private Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /** The rows of the personalised page. */
    public static class Menu implements Serializable {

        private List<PersonalNewItem> personalNewItems;

        public List<PersonalNewItem> getPersonalNewItems() {
            return personalNewItems;
        }

        public void setPersonalNewItems(List<PersonalNewItem> personalNewItems) {
            this.personalNewItems = personalNewItems;
        }
    }
}
