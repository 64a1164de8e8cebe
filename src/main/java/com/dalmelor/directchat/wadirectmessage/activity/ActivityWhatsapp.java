/*
 * Takes a phone number and a message from two fields, opens the chat link for that number, then
 * appends the number to a Gson JSON list kept in the "Number" preferences under "list". The send
 * button's listener calls sendMessage, and sendMessage calls saveNumber only after the chat intent
 * has been started.
 */
package com.dalmelor.directchat.wadirectmessage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelor.directchat.wadirectmessage.R;
import com.dalmelor.directchat.wadirectmessage.model.HistoryItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Chat screen: opens a chat with a number that is not a contact and appends the number to the
 * list that ActivityHistory reads.
 */
public class ActivityWhatsapp extends AppCompatActivity {
    EditText numberInput;
    EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        numberInput = findViewById(R.id.etNumber);
        messageInput = findViewById(R.id.etMessage);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    void sendMessage() {
        String number = numberInput.getText().toString().trim();
        // A number that is blank after trim, such as " ", only shows a toast and returns. No
        // intent is started and nothing is saved, so History stays empty.
        if (number.isEmpty()) {
            Toast.makeText(this, "Enter a number with its country code", Toast.LENGTH_SHORT).show();
            return;
        }
        String message = messageInput.getText().toString();
        // Only the message goes through Uri.encode, so "Hi & bye" becomes Hi%20%26%20bye and the
        // ampersand cannot end the text parameter. The number is used as typed after trim.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(message))));
        saveNumber(number);
    }

    /** Appends the number at the end; ActivityHistory reverses the list to show the newest first. */
    void saveNumber(String number) {
        SharedPreferences settings = getSharedPreferences("Number", 0);
        ArrayList<HistoryItem> list = new Gson().fromJson(settings.getString("list", null),
                new TypeToken<ArrayList<HistoryItem>>() {}.getType());
        // getString gives null when nothing has been saved yet, and Gson returns null for null
        // input, so the first save starts a new list here.
        if (list == null) list = new ArrayList<>();
        list.add(new HistoryItem(number));
        // The whole list is rewritten on each save. apply() writes to disk later, but a read in
        // the same process already sees the new value.
        settings.edit().putString("list", new Gson().toJson(list)).apply();
    }
}
