package com.michael.tree;

/**
 * Each node refers to its parent by id, with path and level stored alongside.
 */
public interface Tree {

    String getId();
    void setId(String id);
    String getParentId();
    void setParentId(String pid);

    String getPath();

    void setPath(String path);

    Integer getLevel();

    void setLevel(Integer level);

}
