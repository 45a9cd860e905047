/*
 * Data of RestClient.myTasks: the user's tasks as a list of TaskEntity.
 */
package com.quavovan.app.data.entity.task;

import java.util.List;

public class MyTaskListResultEntity {
    public List<TaskEntity> myTasks;
}
