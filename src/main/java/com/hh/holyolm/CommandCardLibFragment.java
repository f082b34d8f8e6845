/*
 * Lists the command cards read from the command folder of the libraries folder and opens a tapped
 * card's template package in ExecTaskActivity. onCreateView fills the inherited fields root,
 * parent, libsDir and mRecyclerView before it calls loadData, which builds its path from libsDir
 * and sets the adapter on mRecyclerView. The sync button calls the inherited queryLibs. libType is
 * set in the constructor, so it is in place before any of this reads it.
 */
package com.hh.holyolm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hh.holyolm.adapter.CommomRvAdapter;
import com.hh.holyolm.adapter.CommomRvViewHolder;
import com.hh.holyolm.databinding.FragmentCommandCardLibBinding;
import com.hh.holyolm.model.CommandCardModel;
import com.hh.holyolm.util.XmlUtil;

import java.io.File;
import java.util.List;

/**
 * The command-card library tab. The library sync is the operation-card tab's, asking for and
 * unzipping the command library instead.
 */
public class CommandCardLibFragment extends OptCardLibFragment {

    FragmentCommandCardLibBinding binding;
    List<CommandCardModel> commandCardList;

    public CommandCardLibFragment() {
        // Picks the library subfolder, so loadData reads <libsDir>/command.
        libType = "command";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCommandCardLibBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // The cast throws ClassCastException unless MainActivity hosts this fragment.
        parent = (MainActivity)getActivity();
        libsDir = parent.getLibsDir();
        mRecyclerView = binding.rvComLib;
        LinearLayoutManager linear = new LinearLayoutManager(getContext());//线性布局
        linear.setOrientation(LinearLayoutManager.VERTICAL);//纵向 horizontal是横向
        mRecyclerView.setLayoutManager(linear);//设置管理器

        // loadData needs libsDir and mRecyclerView from the lines above. It runs each time the
        // view is created, so the list reflects the files on disk at that moment.
        loadData();

        binding.btnSycComLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryLibs();
            }
        });
        return root;
    }

    @Override
    void loadData() {
        commandCardList = XmlUtil.ReadCommandCardLib(libsDir.getAbsolutePath() + File.separator + libType);
        // A null list means the library was not read. The method returns before setting an
        // adapter, so a first load leaves the list empty.
        if(commandCardList == null) {
            Toast.makeText(getContext(), "未找到库文件.", Toast.LENGTH_LONG).show();
            return;
        }

        CommomRvAdapter<CommandCardModel> adapter = new CommomRvAdapter<CommandCardModel>(getContext(), commandCardList, R.layout.list_item_command_card) {
            @Override
            protected void fillData(CommomRvViewHolder holder, int position, CommandCardModel model) {
                holder.setText(R.id.tv_type, model.getType());
                holder.setText(R.id.tv_window, model.getWindow());
                holder.setText(R.id.tv_subject, model.getSubject());
                holder.setText(R.id.tv_number, model.getNumber());
                holder.setText(R.id.tv_version, model.getVersion());
                holder.setText(R.id.tv_name, model.getName());
            }
        };
        // position is the adapter position at tap time. It indexes commandCardList, the same list
        // the adapter shows.
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(getContext(), ExecTaskActivity.class);
            intent.putExtra("PkgPath", commandCardList.get(position).getPackagePath());
            // This is the template mode, which ExecTaskActivity receives as the string "Template".
            intent.putExtra("Model", ExecTaskActivity.USE_MODEL_TEMPLATE);
            startActivity(intent);
        });

        mRecyclerView.setAdapter(adapter);
    }
}
