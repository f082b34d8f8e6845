/*
 * Lists the tasks read from the task folder that MainActivity provides. Each row in a vertical
 * RecyclerView shows a task's numbers, model, status, time and card name. The list is built when
 * the view is created and again on each press of the refresh button. Tapping a row opens
 * ExecTaskActivity for that task's package path in Exec mode.
 */
package com.hh.holyolm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.holyolm.adapter.CommomRvAdapter;
import com.hh.holyolm.adapter.CommomRvViewHolder;
import com.hh.holyolm.model.TaskModel;
import com.hh.holyolm.util.XmlUtil;

import java.io.File;
import java.util.List;

public class TaskListFragment extends Fragment {
    RecyclerView mRecyclerView;
    View root;
    List<TaskModel> taskList;
    MainActivity parent;
    File taskDir;
    public static TaskListFragment newInstance(String param1, String param2) {
        TaskListFragment fragment = new TaskListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_task_list, container, false);
        // The host must be MainActivity, or this cast fails; the task folder comes from it.
        parent = (MainActivity) getActivity();
        taskDir = parent.getTaskDir();

        mRecyclerView = root.findViewById(R.id.rv_task);

        LinearLayoutManager linear = new LinearLayoutManager(getContext());//线性布局
        linear.setOrientation(LinearLayoutManager.VERTICAL);//纵向 horizontal是横向
        mRecyclerView.setLayoutManager(linear);//设置管理器


        loadData();

        // Refresh rereads the task folder through loadData.
        root.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        return root;
    }

    private void loadData() {
        // Each call replaces taskList and sets a new adapter, so a refresh picks up changes to the
        // folder since the last load.
        taskList = XmlUtil.ReadTaskList(taskDir);
        CommomRvAdapter<TaskModel> adapter = new CommomRvAdapter<TaskModel>(getContext(), taskList, R.layout.list_item_task) {
            @Override
            protected void fillData(CommomRvViewHolder holder, int position, TaskModel model) {
                holder.setText(R.id.tv_task_num, model.getTaskNum());
                holder.setText(R.id.tv_model, model.getPlaneModel());
                holder.setText(R.id.tv_plane_num, model.getPlaneNum());
                holder.setText(R.id.tv_card_number, model.getCardNum());
                holder.setText(R.id.tv_status, model.getStatus());
                holder.setText(R.id.tv_intime, model.getIntime());
                holder.setText(R.id.tv_name, model.getCardName());
            }
        };
        // The tapped row's package path and the mode "Exec" go to ExecTaskActivity as the extras
        // PkgPath and Model.
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(getContext(), ExecTaskActivity.class);
            intent.putExtra("PkgPath", taskList.get(position).getPackagePath());
            intent.putExtra("Model", "Exec");
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

}
