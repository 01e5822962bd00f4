-- The home that the stand-in gateway (stubs/servers/stubs/gateway/Gateway.java) serves: its own database, loaded at start.
-- Two rooms: 1 Living Room, 2 Bedroom. Tables and columns are those that the app's queries name.
-- {today}, {today-N} are replaced by the date of the start, so recent recordings, readings and
-- events exist on any day. Every value is text except ids, as the app reads strings.

CREATE TABLE Infoway (id INT PRIMARY KEY, infoway_Key VARCHAR(64), brand VARCHAR(32), model VARCHAR(32), version VARCHAR(16));
-- infoway_Key: the key a user types in AddProfile; the socket password must equal it too.
INSERT INTO Infoway VALUES (1, 'HOME-4821-7735', 'Milan', 'MHG-200', '4.1.0');

CREATE TABLE Rooms (id INT PRIMARY KEY, name VARCHAR(32), room_key VARCHAR(32));
INSERT INTO Rooms VALUES (1, 'Living Room', 'living'), (2, 'Bedroom', 'bedroom');

-- Lights and curtains. control_type: lights 1 dimmer, 2 on/off; curtains 1 drape, 2 roller.
-- A command names a load by ref_1 (load), ref_2 (device), ref_3 (box); status 0..100.
CREATE TABLE Lighting (id INT PRIMARY KEY, category VARCHAR(16), name VARCHAR(32), room_id VARCHAR(8), control_type VARCHAR(4),
  ref_1 VARCHAR(8), ref_2 VARCHAR(8), ref_3 VARCHAR(8), status VARCHAR(8), integration_id VARCHAR(8));
INSERT INTO Lighting VALUES
 (1, 'Light', 'Ceiling Light', '1', '1', '11', '1', '1', '0', '10001'),
 (2, 'Light', 'Floor Lamp', '1', '2', '12', '1', '1', '100', '10001'),
 (3, 'Curtain', 'Window Drape', '1', '1', '13', '1', '1', '0', '10002'),
 (4, 'Curtain', 'Roller Blind', '1', '2', '14', '1', '1', '100', '10002'),
 (5, 'Light', 'Bedside Lamp', '2', '1', '21', '2', '1', '40', '10001'),
 (6, 'Light', 'Wardrobe Light', '2', '2', '22', '2', '1', '0', '10001'),
 (7, 'Curtain', 'Bedroom Drape', '2', '1', '23', '2', '1', '0', '10002'),
 (8, 'Curtain', 'Bedroom Blind', '2', '2', '24', '2', '1', '0', '10002');

-- Colour lights (RGB): ref_1 name, ref_2 address, ref_3 colour "r,g,b".
CREATE TABLE IP_Devices (id INT PRIMARY KEY, name VARCHAR(32), ref_1 VARCHAR(32), room_id VARCHAR(8), ref_2 VARCHAR(32), ref_3 VARCHAR(16), integration_id VARCHAR(8));
INSERT INTO IP_Devices VALUES
 (1, 'Color Light', 'Living Strip', '1', '127.0.0.1', '255,255,255', '40000'),
 (2, 'Color Light', 'Living Globe', '1', '127.0.0.1', '000,000,255', '40000'),
 (3, 'Color Light', 'Bedroom Strip', '2', '127.0.0.1', '255,000,000', '40000'),
 (4, 'Color Light', 'Bedroom Globe', '2', '127.0.0.1', '000,255,000', '40000'),
 (5, 'Media Centre', 'Climax', '1', '127.0.0.1', '', '80001');

-- Relays: control_type 1 momentary (pulse of duration s), 0 on/off; status 1 on, 0 off.
CREATE TABLE Relay_Devices (id INT PRIMARY KEY, name VARCHAR(32), image VARCHAR(32), room_id VARCHAR(8), control_type VARCHAR(4),
  duration VARCHAR(8), status VARCHAR(4), category VARCHAR(16));
INSERT INTO Relay_Devices VALUES
 (1, 'Fan', 'fan', '1', '0', '0', '0', 'Appliance'),
 (2, 'Coffee Maker', 'coffee maker', '1', '0', '0', '1', 'Appliance'),
 (3, 'Garage Door', 'garage', '2', '1', '3', '0', 'Appliance'),
 (4, 'Water Heater', 'heater', '2', '0', '0', '0', 'Appliance'),
 (5, 'Gate Lock', 'lock', '1', '1', '5', '0', 'DoorLock');

CREATE TABLE Mymilan_Users (id INT AUTO_INCREMENT PRIMARY KEY, type VARCHAR(16), f_name VARCHAR(32), l_name VARCHAR(32),
  user_id VARCHAR(64), e_date VARCHAR(16), status VARCHAR(16), preferences VARCHAR(64));
-- add-user copies DEFAULT_USER's scenes to the new user; restore-user-default copies them again.
INSERT INTO Mymilan_Users VALUES (1, 'default', 'Default', 'User', 'DEFAULT_USER', 'nil', 'enable', 'nil');

-- Scenes: per room six mood scenes, then two watch scenes (switch_over 2 TV, 3 media centre).
CREATE TABLE Scene (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(32), image VARCHAR(32), room_id VARCHAR(8), flag VARCHAR(8),
  switch_over VARCHAR(4), user INT);
INSERT INTO Scene VALUES
 (1, 'Good Morning', 'goodmorning', '1', '1', '0', 1), (2, 'Party', 'party', '1', '0', '0', 1),
 (3, 'Dinner', 'dinner', '1', '0', '0', 1), (4, 'Reading', 'reading', '1', '0', '0', 1),
 (5, 'Relax', 'relax', '1', '0', '0', 1), (6, 'Good Night', 'goodnight', '1', '1', '0', 1),
 (7, 'Watch TV', 'tv', '1', '0', '2', 1), (8, 'Movie Night', 'movie', '1', '0', '3', 1),
 (9, 'Wake Up', 'goodmorning', '2', '1', '0', 1), (10, 'Romance', 'party', '2', '0', '0', 1),
 (11, 'Reading', 'reading', '2', '0', '0', 1), (12, 'Relax', 'relax', '2', '0', '0', 1),
 (13, 'Nap', 'goodnight', '2', '0', '0', 1), (14, 'Sleep', 'goodnight', '2', '1', '0', 1),
 (15, 'Watch TV', 'tv', '2', '0', '2', 1), (16, 'Movie Night', 'movie', '2', '0', '3', 1);

-- What a scene does. Light/Curtain: ref_1..ref_3 the load, ref_4 the level. Relay: ref_1 relay
-- id, ref_2 status. Color Light: ref_1 40000, ref_2 IP_Devices id, ref_3 colour.
CREATE TABLE Scene_Description (id INT AUTO_INCREMENT PRIMARY KEY, category VARCHAR(16), scene_id VARCHAR(8),
  ref_1 VARCHAR(16), ref_2 VARCHAR(16), ref_3 VARCHAR(16), ref_4 VARCHAR(16), ref_5 VARCHAR(16),
  ref_6 VARCHAR(16), ref_7 VARCHAR(16), ref_8 VARCHAR(16), ref_9 VARCHAR(16), ref_10 VARCHAR(16));
INSERT INTO Scene_Description (id, category, scene_id, ref_1, ref_2, ref_3, ref_4) VALUES
 (1, 'Light', '1', '11', '1', '1', '100'), (2, 'Curtain', '1', '13', '1', '1', '100'), (3, 'Relay', '1', '2', '1', '', ''),
 (4, 'Color Light', '2', '40000', '1', '255,000,255', ''), (5, 'Light', '2', '11', '1', '1', '50'),
 (6, 'Light', '6', '11', '1', '1', '0'), (7, 'Light', '6', '12', '1', '1', '0'), (8, 'Curtain', '6', '13', '1', '1', '0'),
 (9, 'Light', '7', '11', '1', '1', '20'),
 (10, 'Light', '9', '21', '2', '1', '100'), (11, 'Curtain', '9', '23', '2', '1', '100'),
 (12, 'Color Light', '10', '40000', '3', '255,000,000', ''),
 (13, 'Light', '14', '21', '2', '1', '0'), (14, 'Light', '14', '22', '2', '1', '0'), (15, 'Relay', '14', '4', '0', '', '');

-- When a scene runs by itself: flag Timed (start/end "HH:mm") or Sunrise/Sunset (delay minutes).
CREATE TABLE Scene_Execution (id INT AUTO_INCREMENT PRIMARY KEY, scene_id VARCHAR(8), category VARCHAR(16), flag VARCHAR(16),
  start_time VARCHAR(8), end_time VARCHAR(8), rise_delay VARCHAR(8), set_delay VARCHAR(8));
INSERT INTO Scene_Execution VALUES
 (1, '1', 'Scene', 'Timed', '07:00', '07:30', '0', '0'), (2, '6', 'Scene', 'Sunset', '', '', '0', '15'),
 (3, '9', 'Scene', 'Sunrise', '', '', '10', '0'), (4, '14', 'Scene', 'Timed', '22:30', '23:00', '0', '0');

-- Security zones (status Secure/Open, by_pass 0/1); the panel (integration 70001) and its
-- arm state: zone_status 00 disarmed, 01 away, 02 stay, 03 night; access_code is the passcode.
CREATE TABLE Security (id INT PRIMARY KEY, zone_id VARCHAR(8), name VARCHAR(32), type VARCHAR(32), room_id VARCHAR(8),
  status VARCHAR(8), by_pass VARCHAR(4), integration_id VARCHAR(8));
INSERT INTO Security VALUES
 (1, '1', 'Front Door', 'Door sensor', '1', 'Secure', '0', '70001'),
 (2, '2', 'Living Motion', 'Motion sensor', '1', 'Secure', '0', '70001'),
 (3, '3', 'Bedroom Window', 'Window sensor', '2', 'Open', '0', '70001'),
 (4, '4', 'Hall Smoke', 'Smoke sensor', '2', 'Secure', '1', '70001'),
 (5, '5', 'Siren', 'Siren', '1', 'Secure', '0', '70001');
CREATE TABLE Security_Status (id INT PRIMARY KEY, model VARCHAR(8), lcd_display VARCHAR(32), zone_status VARCHAR(4), access_code VARCHAR(16));
INSERT INTO Security_Status VALUES (1, '70001', 'DISARMED', '00', '1234');
CREATE TABLE Security_History (id INT AUTO_INCREMENT PRIMARY KEY, source VARCHAR(32), description VARCHAR(64), event_time VARCHAR(20));
INSERT INTO Security_History (source, description, event_time) VALUES
 ('Security', 'ARMED AWAY', '{today-2} 08:10:00'), ('Front Door', 'Open', '{today-2} 18:02:41'),
 ('Security', 'DISARMED', '{today-2} 18:03:05'), ('Bedroom Window', 'Open', '{today-1} 07:45:12');

-- Door locks: 90001 a lock node (commands name node_id or relay_id), 90002 a gate opened by a
-- relay pulse (Relay_Devices 5) that locks again after delay s. password: a lock's own passcode.
CREATE TABLE Door_Lock (id INT PRIMARY KEY, room_id VARCHAR(8), integration_id VARCHAR(8), node_id VARCHAR(8), type VARCHAR(16),
  status VARCHAR(8), friendly_name VARCHAR(32), password VARCHAR(16), delay VARCHAR(8), relay_id VARCHAR(8));
INSERT INTO Door_Lock VALUES
 (1, '1', '90001', '21', 'Z-Wave', 'Lock', 'Front Door Lock', '4321', '0', '21'),
 (2, '1', '90002', '22', 'Relay', 'Lock', 'Garden Gate', '', '5', '5');

-- IR: models, devices (integration 200000 TV, 200001 AV receiver, 200004 cable box, 200006 AC)
-- and codes per model (button 14/15 volume, 16/17 channel, 44..47 and 300 AC keys).
CREATE TABLE Device_Models (id INT PRIMARY KEY, integration_id VARCHAR(8), category VARCHAR(8), device VARCHAR(16), manufacturer VARCHAR(32), model VARCHAR(32));
INSERT INTO Device_Models VALUES
 (1, '300001', 'IR', 'TV', 'Samsung', 'UE55'), (2, '300002', 'IR', 'Cable_box', 'Tata', 'HD Box'),
 (3, '300003', 'IR', 'AV_receiver', 'Yamaha', 'RX-V685'), (4, '300004', 'IR', 'AC', 'Daikin', 'FTKF');
CREATE TABLE IR_Devices (id INT PRIMARY KEY, name VARCHAR(32), room_id VARCHAR(8), integration_id VARCHAR(8), device_model_id VARCHAR(8));
INSERT INTO IR_Devices VALUES
 (1, 'Living TV', '1', '200000', '300001'), (2, 'Living Cable Box', '1', '200004', '300002'),
 (3, 'AV Receiver', '1', '200001', '300003'), (4, 'Living AC', '1', '200006', '300004'),
 (5, 'Bedroom TV', '2', '200000', '300001'), (6, 'Bedroom Cable Box', '2', '200004', '300002'),
 (7, 'Bedroom AC', '2', '200006', '300004');
CREATE TABLE IR_Codes (id INT PRIMARY KEY, button_id VARCHAR(8), friendly_name VARCHAR(32), name VARCHAR(32), device_id VARCHAR(8), ir_device_id VARCHAR(8));
INSERT INTO IR_Codes VALUES
 (1, '1', 'Power', 'POWER', '300001', '200000'), (2, '14', 'Vol +', 'Volume +', '300001', '200000'),
 (3, '15', 'Vol -', 'Volume -', '300001', '200000'), (4, '3', 'Menu', 'MENU', '300001', '200000'),
 (5, '300', 'Netflix', 'NETFLIX', '300001', '200000'),
 (6, '1', 'Power', 'POWER', '300002', '200004'), (7, '16', 'Ch +', 'Channel +', '300002', '200004'),
 (8, '17', 'Ch -', 'Channel -', '300002', '200004'), (9, '7', 'Guide', 'GUIDE', '300002', '200004'),
 (10, '1', 'Power', 'POWER', '300003', '200001'), (11, '14', 'Vol +', 'Volume +', '300003', '200001'),
 (12, '15', 'Vol -', 'Volume -', '300003', '200001'), (13, '2', 'Mute', 'MUTE', '300003', '200001'),
 (14, '44', 'Cool', 'Mode Cool', '300004', '200006'), (15, '45', 'Heat', 'Mode Heat', '300004', '200006'),
 (16, '46', 'Dry', 'Mode Dry', '300004', '200006'), (17, '47', 'Auto', 'Mode Auto', '300004', '200006'),
 (18, '300', 'Turbo', 'TURBO', '300004', '200006');

-- TV channels of the two cable boxes (IR_Devices 2 and 6); a category row links a channel.
CREATE TABLE Channels (channel_id VARCHAR(8) PRIMARY KEY, box_id VARCHAR(8), name VARCHAR(32), code VARCHAR(8), device_id VARCHAR(8), room_id VARCHAR(8));
INSERT INTO Channels VALUES
 ('1', '300002', 'News 24', '101', '2', '1'), ('2', '300002', 'World News', '102', '2', '1'),
 ('3', '300002', 'Sports One', '201', '2', '1'), ('4', '300002', 'Sports Two', '202', '2', '1'),
 ('5', '300002', 'News 24', '101', '6', '2'), ('6', '300002', 'Kids Club', '301', '6', '2');
CREATE TABLE Channel_Category (id INT PRIMARY KEY, category_name VARCHAR(32), room_id VARCHAR(8), cablebox_id VARCHAR(8), channel_id VARCHAR(8));
INSERT INTO Channel_Category VALUES
 (1, 'News', '1', '2', '1'), (2, 'News', '1', '2', '2'), (3, 'Sports', '1', '2', '3'), (4, 'Sports', '1', '2', '4'),
 (5, 'News', '2', '6', '5'), (6, 'Kids', '2', '6', '6');

CREATE TABLE Sources (id INT PRIMARY KEY, name VARCHAR(32), image VARCHAR(32), device_id VARCHAR(8), friendly_name VARCHAR(32), status VARCHAR(8));
INSERT INTO Sources VALUES
 (1, 'HDMI1', 'hdmi', '3', 'Cable Box', 'Enable'), (2, 'HDMI2', 'hdmi', '3', 'Blu-ray', 'Enable'),
 (3, 'HDMI1', 'hdmi', '5', 'Cable Box', 'Enable'), (4, 'AV', 'av', '5', 'Console', 'Enable');
CREATE TABLE Macros (id INT PRIMARY KEY, device_id VARCHAR(8), integration_id VARCHAR(8), macro VARCHAR(64), friendly_name VARCHAR(32));
INSERT INTO Macros VALUES
 (1, '1', '200000', 'POWER,HDMI1', 'TV on Cable'), (2, '1', '200000', 'POWER,NETFLIX', 'Netflix'),
 (3, '5', '200000', 'POWER,HDMI1', 'TV on Cable');
CREATE TABLE Volume (id INT PRIMARY KEY, name VARCHAR(32), status VARCHAR(8), device_id VARCHAR(8), room_id VARCHAR(8), friendly_name VARCHAR(32), auto_count VARCHAR(4));
INSERT INTO Volume VALUES
 (1, 'AV Receiver', 'Enable', '3', '1', 'Living Amp', '0'), (2, 'Living TV', 'Enable', '1', '1', 'TV Speaker', '0'),
 (3, 'Bedroom TV', 'Enable', '5', '2', 'Bedroom TV', '0');
CREATE TABLE Music (id INT PRIMARY KEY, name VARCHAR(32), ip VARCHAR(32), room_id VARCHAR(8), port VARCHAR(8), integration_id VARCHAR(8), zone VARCHAR(4), friendly_name VARCHAR(32));
INSERT INTO Music VALUES
 (1, 'Nuvo', '127.0.0.1', '1', '5006', '60001', '1', 'Living Music'), (2, 'Nuvo', '127.0.0.1', '1', '5006', '60001', '2', 'Patio Music'),
 (3, 'Nuvo', '127.0.0.1', '2', '5006', '60001', '3', 'Bedroom Music');

-- Climate: a thermostat per room (mode 0 off, 1 heat, 2 cool, 3 auto) and its mode buttons.
CREATE TABLE Thermostat (id INT PRIMARY KEY, node_id VARCHAR(8), room_id VARCHAR(8), location VARCHAR(32), battery_level VARCHAR(4),
  heat_setpoint VARCHAR(4), cool_setpoint VARCHAR(4), furnace_setpoint VARCHAR(4), dry_setpoint VARCHAR(4), moist_setpoint VARCHAR(4),
  auto_changeover_setpoint VARCHAR(4), energy_heat_setpoint VARCHAR(4), energy_cool_setpoint VARCHAR(4), away_heat_setpoint VARCHAR(4),
  away_cool_setpoint VARCHAR(4), fullpower_setpoint VARCHAR(4), current_temp VARCHAR(4), mode VARCHAR(4), fan_mode VARCHAR(4),
  status VARCHAR(4), operating_state VARCHAR(4), fan_state VARCHAR(4), filter_sign VARCHAR(4), integration_id VARCHAR(8));
INSERT INTO Thermostat VALUES
 (1, '31', '1', 'Living Thermostat', '90', '21', '25', '21', '24', '24', '23', '20', '26', '18', '28', '30', '22', '1', '0', '1', '1', '0', '0', '50001'),
 (2, '32', '2', 'Bedroom Thermostat', '75', '20', '24', '20', '23', '23', '22', '19', '25', '17', '27', '30', '19', '0', '0', '0', '0', '0', '0', '50001');
CREATE TABLE Thermostat_UI (id INT PRIMARY KEY, thermostat_id VARCHAR(8), mode_type VARCHAR(16), mode_value VARCHAR(4), friendly_name VARCHAR(16), setpoint VARCHAR(4));
INSERT INTO Thermostat_UI VALUES
 (1, '1', 'Mode', '0', 'Off', '0'), (2, '1', 'Mode', '1', 'Heat', '1'), (3, '1', 'Mode', '2', 'Cool', '1'),
 (4, '2', 'Mode', '0', 'Off', '0'), (5, '2', 'Mode', '1', 'Heat', '1'), (6, '2', 'Mode', '2', 'Cool', '1');

-- Cameras (live) and the recorder's channels (type PLAYBACK); Recordings of those channels
-- (model_id = Surveilance id): what playback.cgi lists.
CREATE TABLE Surveilance (id INT PRIMARY KEY, device_id VARCHAR(8), lan_ip VARCHAR(32), wan_ip VARCHAR(32), port VARCHAR(8), username VARCHAR(16),
  password VARCHAR(16), resolution VARCHAR(16), channel VARCHAR(4), camera_name VARCHAR(32), lan_url VARCHAR(96), wan_url VARCHAR(96),
  hard_disk_no VARCHAR(4), list_number VARCHAR(4), type VARCHAR(16));
INSERT INTO Surveilance VALUES
 (1, '51', '127.0.0.1', '127.0.0.1', '8554', 'admin', 'admin', '640x480', '1', 'Front Door Camera', 'rtsp://127.0.0.1:8554/cam1', 'rtsp://127.0.0.1:8554/cam1', '1', '1', 'IP'),
 (2, '52', '127.0.0.1', '127.0.0.1', '8554', 'admin', 'admin', '640x480', '2', 'Garden Camera', 'rtsp://127.0.0.1:8554/cam2', 'rtsp://127.0.0.1:8554/cam2', '1', '2', 'IP'),
 (3, '53', '127.0.0.1', '127.0.0.1', '8554', 'admin', 'admin', '1280x720', '1', 'Recorder Front Door', 'rtsp://127.0.0.1:8554/nvr1', 'rtsp://127.0.0.1:8554/nvr1', '1', '1', 'PLAYBACK'),
 (4, '53', '127.0.0.1', '127.0.0.1', '8554', 'admin', 'admin', '1280x720', '2', 'Recorder Garden', 'rtsp://127.0.0.1:8554/nvr2', 'rtsp://127.0.0.1:8554/nvr2', '1', '2', 'PLAYBACK');
CREATE TABLE Recordings (id INT AUTO_INCREMENT PRIMARY KEY, model_id VARCHAR(8), type VARCHAR(4), rec_time VARCHAR(20), path VARCHAR(96));
INSERT INTO Recordings (model_id, type, rec_time, path) VALUES
 ('3', '3', '{today} 08:15:02', 'rtsp://127.0.0.1:8554/rec/3/0815'), ('3', '3', '{today} 12:40:10', 'rtsp://127.0.0.1:8554/rec/3/1240'),
 ('3', '3', '{today-1} 19:05:00', 'rtsp://127.0.0.1:8554/rec/3/1905'), ('4', '3', '{today} 09:00:00', 'rtsp://127.0.0.1:8554/rec/4/0900'),
 ('4', '3', '{today} 17:30:45', 'rtsp://127.0.0.1:8554/rec/4/1730');

-- Health: two people and their readings of the last days (Profile_Id is User_Profile.id).
CREATE TABLE User_Profile (id INT PRIMARY KEY, firstname VARCHAR(32), lastname VARCHAR(32), date_of_birth VARCHAR(16), gender VARCHAR(8),
  height VARCHAR(8), height_unit VARCHAR(8), weight VARCHAR(8), weight_unit VARCHAR(8), blood VARCHAR(4), access_flag VARCHAR(4));
INSERT INTO User_Profile VALUES
 (1, 'Anna', 'Weber', '1968-04-12', 'Female', '168', 'cm', '64', 'kg', 'A+', '1'),
 (2, 'Paul', 'Weber', '1965-09-30', 'Male', '181', 'cm', '82', 'kg', 'O+', '1');
CREATE TABLE Health_Monitoring (id INT AUTO_INCREMENT PRIMARY KEY, Profile_Id VARCHAR(8), name VARCHAR(32), time VARCHAR(20),
  value1 VARCHAR(8), unit1 VARCHAR(8), value2 VARCHAR(8), unit2 VARCHAR(8), value3 VARCHAR(8), unit3 VARCHAR(8));
INSERT INTO Health_Monitoring (Profile_Id, name, time, value1, unit1, value2, unit2, value3, unit3) VALUES
 ('1', 'Blood Pressure Meter', '{today-5} 08:00:00', '128', 'mmHg', '84', 'mmHg', '71', 'bpm'),
 ('1', 'Blood Pressure Meter', '{today-3} 08:05:00', '124', 'mmHg', '82', 'mmHg', '69', 'bpm'),
 ('1', 'Blood Pressure Meter', '{today-1} 07:58:00', '121', 'mmHg', '80', 'mmHg', '68', 'bpm'),
 ('1', 'Thermometer', '{today-4} 21:00:00', '36.8', 'C', '', '', '', ''),
 ('1', 'Thermometer', '{today-2} 21:10:00', '37.2', 'C', '', '', '', ''),
 ('1', 'Weighing Scale', '{today-6} 07:30:00', '64.4', 'kg', '', '', '', ''),
 ('1', 'Weighing Scale', '{today-1} 07:30:00', '63.9', 'kg', '', '', '', ''),
 ('2', 'Pulse Oximeter', '{today-4} 09:00:00', '97', 'SpO2', '72', 'bpm', '', ''),
 ('2', 'Pulse Oximeter', '{today-2} 09:00:00', '98', 'SpO2', '70', 'bpm', '', ''),
 ('2', 'Thermometer', '{today-3} 20:00:00', '36.6', 'C', '', '', '', '');
